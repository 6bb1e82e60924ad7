/*
 * Schedules broadcasts to NotiCatchReceiver through the system AlarmManager, one alarm per string
 * key. Every method builds its PendingIntent the same way, with the key as the intent action and
 * key.hashCode() as the request code. A later call with the same key therefore replaces the
 * pending alarm, and either unregister method cancels whatever any register method set for that
 * key. Times use the elapsed-realtime clock, which keeps counting through sleep and ignores
 * wall-clock changes.
 */
package com.galveno.portal_chat.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.galveno.portal_chat.receiver.NotiCatchReceiver;

public class ChatAlarmManager {
    private AlarmManager am;
    private Context context;
    private static ChatAlarmManager mInstance;

    private ChatAlarmManager(Context context){
        this.context = context;
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * The first caller's context decides the instance, and later context arguments are ignored.
     * Keeping the application context means the singleton holds no shorter-lived component.
     */
    public static ChatAlarmManager getInstance(Context context){
        synchronized (ChatAlarmManager.class){
            if(mInstance == null){
                mInstance = new ChatAlarmManager(context.getApplicationContext());
            }
        }
        return mInstance;
    }

    private Intent getReceiver(String key){
        Intent alarmIntent = new Intent(context, NotiCatchReceiver.class);
        alarmIntent.setAction(key);
        return alarmIntent;
    }

    /**
     * One-shot alarm repeatLong ms from now on the non-wakeup clock. If the device is asleep, it
     * is delivered at the next wake instead of waking the device.
     */
    public void registerAlarm(String key, int repeatLong){
        if(am!=null) {
            long currentTime = SystemClock.elapsedRealtime();
            long alarmTime = currentTime + repeatLong;
            PendingIntent pending = PendingIntent.getBroadcast(context, key.hashCode(), getReceiver(key), PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(AlarmManager.ELAPSED_REALTIME, alarmTime, pending);
        }
    }

    public void unRegisterAlarm(String key){
        if(am!=null) {
            PendingIntent pending = PendingIntent.getBroadcast(context, key.hashCode(), getReceiver(key), PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(pending);
        }
    }

    public void registerService(String key, int when) {
        try{
            if(am!=null) {
                long currentTime = SystemClock.elapsedRealtime();
                PendingIntent pending = PendingIntent.getBroadcast(context, key.hashCode(), getReceiver(key), PendingIntent.FLAG_UPDATE_CURRENT);
                long alarmTime = currentTime + when;
                // From API 23, setAndAllowWhileIdle lets the alarm fire during Doze; older
                // releases fall back to a plain non-wakeup set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, pending);
                } else {
                    am.set(AlarmManager.ELAPSED_REALTIME, alarmTime, pending);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void registerService(String key) {
        if(am!=null) {
            long currentTime = SystemClock.elapsedRealtime();
            PendingIntent pending = PendingIntent.getBroadcast(context, key.hashCode(), getReceiver(key), PendingIntent.FLAG_UPDATE_CURRENT);
            // On API 23 and up this is a single alarm 60 s out, so another call is needed to
            // schedule the next one. Below that, one repeating alarm fires after 5 s and then
            // every 60 s.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, currentTime + (1000 * 60), pending);
            } else {
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, currentTime + (1000 * 5), 1000 * 60, pending);
            }
        }
    }

    public void unRegisterService(String key) {
        if(am!=null) {
            PendingIntent pending = PendingIntent.getBroadcast(context, key.hashCode(), getReceiver(key), PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(pending);
        }
    }

    /**
     * The first fire is 2 s from now, then every repeatLong ms; for example, repeatLong 30000
     * fires at 2 s, 32 s and 62 s.
     */
    public void registerRepeatAlarm(String key, int repeatLong){
        if(am!=null) {
            long currentTime = SystemClock.elapsedRealtime();
            long alarmTime = currentTime + 2 * 1000;
            PendingIntent pending = PendingIntent.getBroadcast(context, key.hashCode(), getReceiver(key), PendingIntent.FLAG_UPDATE_CURRENT);
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP , alarmTime, repeatLong, pending);
        }
    }

}
