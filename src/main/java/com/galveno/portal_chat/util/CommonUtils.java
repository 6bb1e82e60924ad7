/*
 * Static helpers for screen sizing, dp conversion, file paths and URIs, hashing, string cleanup,
 * drawable-to-bitmap conversion, search-term highlighting and notification-listener checks. The
 * methods share no state. Most catch their own exceptions and return a fallback such as "", null
 * or true instead of throwing. Each reads only its arguments and the system resources it is given.
 */
package com.galveno.portal_chat.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galveno.portal_chat.R;
import com.galveno.portal_chat.service.NotiCatchService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class CommonUtils {
    /**
     * Reads only the image bounds and scales the height to a width of the screen minus 120dp.
     * Example: screen 1080px at density 3 gives 1080 − 360 = 720; a 400×300 image then gives 720 ×
     * 300 / 400 = 540.
     */
    static int calculatePictureHeight(WindowManager windowManager, String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        File file = new File(imagePath);
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return (int) ((float) (getScreenWidth(windowManager) - dpToPx(120)) * options.outHeight / options.outWidth);
    }

    private static int getScreenWidth(WindowManager windowManager) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    public static int dpToPx(int dp) {
        // Uses the system display density and truncates. Example: density 2.625 turns 120dp into
        // 315px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Class<?> getLauncherActivity(Context context) {
        Class<?> cls = null;
        try {
            // Loaded by name through reflection; null is returned when the class is absent.
            cls = Class.forName("com.galveno.portal.main.MainActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cls;
    }

    public static String getFilePath(Context context, String fileName) {
        // A null or empty name gives "" instead of the files directory itself.
        if (TextUtils.isEmpty(fileName)) return "";
        return context.getFilesDir().getAbsolutePath() + File.separator + fileName;
    }

    public static boolean isNotiCathEnabled(Context context) {
        try {
            // True when the app's package is among the enabled notification listeners. Any
            // exception is also reported as true.
            return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context
                    .getPackageName());
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Logs the input, then hashes its bytes in the platform default charset and returns 32
     * lowercase hex characters, or "" if MD5 is unavailable.
     */
    public static final String md5(final String beforeString) {
        try {
            LogUtil.LOGI("md5", "s : " + beforeString);
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(beforeString.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single-digit bytes. Example: 0x0a becomes "a", then "0a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Removes backticks, double quotes and several invisible direction-mark, zero-width and
     * no-break-space characters, then trims. A null or empty value is returned unchanged.
     */
    public static String replaceInjectionKeyword(String value) {

        if (!TextUtils.isEmpty(value)) {
            value = value.replace("`", "");
            value = value.replace("\"", "");
            value = value.replace("\u200e", "");
            value = value.replace("\u200b", "");
            value = value.replace("\u2069", "");
            value = value.replace("\u2068", "");
            value = value.replace("\u00a0", "");
            value = value.trim();
        }
        return value;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap rather than a new one.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Non-empty bounds take priority over intrinsic size. Drawables with no intrinsic size
        // report -1, which the clamps below raise to 1.
        int width = !drawable.getBounds().isEmpty() ? drawable.getBounds().width() : drawable.getIntrinsicWidth();

        int height = !drawable.getBounds().isEmpty() ? drawable
                .getBounds().height() : drawable.getIntrinsicHeight();

        // Handle the case for a drawable with no
        // width/height and an
        // aspect ratio
        if (width <= 0) {
            width = 1;
        }
        if (height <= 0) {
            height = 1;
        }

        // Draw the drawable onto the canvas
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Changes the bounds of the passed drawable as a side effect.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap drawableToSmallBitmap(Drawable drawable) {
        // A BitmapDrawable with a null bitmap falls through to drawing.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        // Non-empty bounds yield a 1×1 bitmap; empty bounds fall back to the intrinsic size.
        // Example: empty bounds with intrinsic 48×48 give 48×48, set bounds give 1×1.
        int width = !drawable.getBounds().isEmpty() ? 1 : drawable.getIntrinsicWidth();

        int height = drawable.getBounds().isEmpty() ? drawable
                .getIntrinsicHeight() : 1;
        if (width <= 0) width = 1;
        if (height <= 0) height = 1;

        // Draw the drawable onto the canvas
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static String getNameWithView(View view) {
        try {
            // A resource name has the form "package:type/entry", so index 1 is the entry, for
            // example "title" from "app:id/title". A view without an id throws, and "" is
            // returned.
            return view.getResources().getResourceName(view.getId()).split("\\/")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void changeSearchedTextView(TextView view, String text, String searchKeyword) {
        try {
            if (TextUtils.isEmpty(searchKeyword)) {
                view.setText(text);
            } else {
                // Case-sensitive match, and only the first occurrence is highlighted. Example:
                // "hello world" with "wor" colours characters 6 to 9.
                int start = text.indexOf(searchKeyword, 0);
                if (start < 0) {
                    view.setText(text);
                    return;
                }
                Spannable span = new SpannableString(text);
                BackgroundColorSpan b = new BackgroundColorSpan(ContextCompat.getColor(view.getContext(), R.color
                        .search_result_text_bg));
                ForegroundColorSpan g = new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color
                        .white));
                span.setSpan(b, start, start + searchKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(g, start, start + searchKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(span);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the plain text is set only if it is non-empty.
            if (view != null && !TextUtils.isEmpty(text))
                view.setText(text);
        }
    }

    public static <C> ArrayList<C> asList(SparseArray<C> sparseArray) {
        // A null array gives null rather than an empty list. Values are added in index order,
        // which follows ascending keys.
        if (sparseArray == null) return null;
        ArrayList<C> arrayList = new ArrayList<C>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++)
            arrayList.add(sparseArray.valueAt(i));
        return arrayList;
    }

    public static Uri getFileUri(File file, Context context) {
        try {
            // From API 24 a content URI is built through the FileProvider. The authority must
            // match a provider declared in the manifest, and a file outside its configured paths
            // throws, giving null.
            return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, "com.galveno.portal_chat.provider",
                    file) : Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String transIconBitmapToSHA256(Bitmap bitmap) {
        // The hash covers the JPEG bytes at quality 0, not the raw pixels.
        return transIconSHA256(bitmapToByte(bitmap));
    }

    private static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 0, outputStream);
        return outputStream.toByteArray();
    }


    private static String transIconSHA256(byte[] data) {
        String result = "";
        try {
            MessageDigest sh = MessageDigest.getInstance("SHA-256");
            sh.update(data);

            byte byteData[] = sh.digest();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < byteData.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two.
                // Example: 0x0a becomes "10a", then "0a"; 32 bytes give 64 characters.
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }

            result = sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static int toPx(int dp, Context ctx) {
        Resources r = ctx.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Unlike dpToPx, uses the given context's metrics; the result is truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static void startNotiCatchService(Context context) {
        try {
            ComponentName me = new ComponentName(context, NotiCatchService.class);
            PackageManager pm = context.getPackageManager();
            // Disables the listener service component and then enables it again, without killing
            // the app process. Any failure is printed and ignored.
            pm.setComponentEnabledSetting(me, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager
                    .DONT_KILL_APP);
            pm.setComponentEnabledSetting(me, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager
                    .DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
