package com.galveno.portal_chat.manager;

import java.util.HashMap;

/**
 * 패키지별 offset 을 관리하는 매니저
 */
public class OffsetManager {

    /**
     * Offset per package. A value of -1 means hasNext reports false for that package.
     */
    private HashMap<String, Integer> offsetMap = new HashMap<>();

    private static OffsetManager mInstance;

    private OffsetManager() {

    }

    public static OffsetManager getInstance() {
        synchronized (OffsetManager.class) {
            if (mInstance == null) {
                mInstance = new OffsetManager();
            }
        }
        return mInstance;
    }

    /**
     * Returns true only the first time a package is seen, after storing 0 for it.
     */
    public boolean initCheck(String pkg) {
        if (offsetMap == null) {
            offsetMap = new HashMap<>();
        }
        if (!offsetMap.containsKey(pkg)) {
            offsetMap.put(pkg, 0);
            return true;
        }
        return false;
    }

    /**
     * Call initCheck or updateNewToken first. An unknown package has no entry here.
     */
    public int getOffset(String pkg) {
        return offsetMap.get(pkg);
    }

    public boolean hasNext(String pkg) {
        return offsetMap.get(pkg) != -1;
    }

    /**
     * Adds to the current offset, starting from 0 for a new package. For example, adding 20 twice
     * gives 40. -1 ends the paging: hasNext is then false.
     */
    public void updateNewToken(String pkg, int offset) {
        initCheck(pkg);
        int curOffset = offsetMap.get(pkg);
        // -1 marks the end of the results; any other value moves the offset on by a page.
        offsetMap.put(pkg, offset == -1 ? -1 : curOffset + offset);
    }

    public void claerCacheOffset() {
        offsetMap.clear();
    }

}
