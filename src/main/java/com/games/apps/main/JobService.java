/*
 * Runs scheduled notification jobs whose extras hold a "MyObject" string of fields joined by
 * "=??=". doWork splits that string and re-enqueues repeating payloads through scheduleAgain.
 * Fourteen-field payloads also schedule a chained follow-up and store a deadline. doWork then
 * either posts a notification through buildOreoNotification when the app is in the background, or
 * sends a message to Unity. doWork ends by calling jobFinished itself, so onStartJob returns with
 * the work already done.
 */
package com.games.apps.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.PersistableBundle;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
@TargetApi(26)
public  class JobService extends android.app.job.JobService {

    /**
     * Importance applied to every notification channel this service creates.
     */
    int importance=NotificationManager.IMPORTANCE_DEFAULT;
    boolean isWorking = false;
    boolean jobCancelled = false;
    /**
     * SharedPreferences file used by setAppDataToPrefs and getDataFromSharedPrefs.
     */
    private String shared_PrefName="AdsDataPrefs";
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Utility.logEC( "Job started!");
        isWorking = true;
        // The work runs synchronously and calls jobFinished itself.
        startWork(jobParameters);

        // doWork has already reset isWorking, so this returns false and tells the system the job
        // is complete.
        return isWorking;
    }

    private void startWork(final JobParameters jobParameters) {
        doWork(jobParameters);
    }

 @SuppressLint("NewApi")
    private void doWork(JobParameters jobParameters) {
     try{
    // A missing extra leaves value null, so the split below throws, the catch logs it, and the job
    // still finishes without a notification.
    String value=jobParameters.getExtras().getString("MyObject");
         Utility.logRC( "value:"+value);
         // The regex escapes "?", so "5=??=Hi=??=Body" yields ["5","Hi","Body"]. For ten fields,
         // the order is id, title, text, sound, light, vibration and cancel flags, small-logo
         // name, delay seconds, and repeat flag.
         String[] tokens=value.split("=\\?\\?=");
         if(tokens.length==10)
         {
             // Delay is in seconds; non-numeric text throws NumberFormatException, which is caught
             // and skips the notification.
             long delay_sec=Long.parseLong(tokens[8]);
             // "1" re-enqueues the identical payload under the same id, so the notification fires
             // again delay_sec later.
             if(tokens[9].equals("1"))
             {
                 // A repeated notification, so scheduling again this one
                 scheduleAgain(value,delay_sec);
             }
         }else if(tokens.length>10){
            // Payloads of 11 to 13 fields neither reschedule nor chain here, but are still posted
            // below.
            if(tokens.length==14)
            {
                long delay_sec=Long.parseLong(tokens[8]);
                // Incoming: A_id + Title + text + isRepeat + isLarge + CISSMALL + CIsRepeat + Image Name + delay_sec + isRepeat flag + Ctitle + Ctext + Cdelay_sec + Cid
                // Outgoing: Cid + Ctitle + Ctext + isRepeat + isLarge + CISSMALL + CIsRepeat + icon + delay_sec + "0"
              long deadTime=System.currentTimeMillis();
                String Ctitle=tokens[10];
                String Ctext=tokens[11];
                int Cdelay_sec=Integer.parseInt(tokens[12]);
                int Cid=Integer.parseInt(tokens[13]);
                String messageNew;
                // Boolean.valueOf turns any text other than "true" into false. When tokens[6] is
                // false, the icon name is carried over. Otherwise the doubled separator leaves
                // field 7 empty, so the outgoing payload still has ten fields. It ends in "0", so
                // the chained job does not repeat itself.
                if(!Boolean.valueOf(tokens[6])) {
                    messageNew= Cid + "=??=" + Ctitle + "=??=" + Ctext + "=??=" + Boolean.valueOf(tokens[3]) + "=??=" + Boolean.valueOf(tokens[4]) + "=??=" + Boolean.valueOf(tokens[5]) + "=??=" + Boolean.valueOf(tokens[6]) + "=??=" + tokens[7] + "=??=" + delay_sec + "=??=" + "0";
                }else
                {
                    messageNew= Cid + "=??=" + Ctitle + "=??=" + Ctext + "=??=" + Boolean.valueOf(tokens[3]) + "=??=" + Boolean.valueOf(tokens[4]) + "=??=" + Boolean.valueOf(tokens[5]) + "=??=" + Boolean.valueOf(tokens[6]) + "=??=" + "=??=" + delay_sec + "=??=" + "0";

                }
                if(tokens[9].equals("1"))
                {
                    //Reset this one...
                    scheduleAgain(value,delay_sec);
                }
                // Each job's id is its notification id, so the repeat and the chained job both stay
                // pending.
                scheduleAgain(messageNew,Cdelay_sec);
                // For example, a 60-second delay stores now + 60000 ms, keyed by this payload's
                // id.
                deadTime+=delay_sec*1000;
                AppStatic.setAppNotificationDataToPrefs(getApplicationContext(),tokens[0],String.valueOf(deadTime));
            }
         }
       // A static flag in AppStatic decides between a system notification and a Unity callback.
       if(!AppStatic.appForeground) {
         if(tokens.length>0) {
            // Loads the asset "<id>.png". A missing or undecodable asset gives null, so the
            // notification has no large icon.
            Bitmap bitmap =getBitmapFromAsset(tokens[0]+".png");
             if(tokens.length==10)
             {
                 buildOreoNotification(getApplicationContext(), tokens[1],tokens[2], bitmap,Integer.parseInt(tokens[0]),Boolean.valueOf(tokens[3]),Boolean.valueOf(tokens[4]),Boolean.valueOf(tokens[5]),Boolean.valueOf(tokens[6]),tokens[7]);
             }else {
                 buildOreoNotification(getApplicationContext(), tokens[1], tokens[2], bitmap, Integer.parseInt(tokens[0]), Boolean.valueOf(tokens[3]), Boolean.valueOf(tokens[4]), Boolean.valueOf(tokens[5]), Boolean.valueOf(tokens[6]),"");
             }
            // Keeps the raw payload in AdsDataPrefs under its id; this only happens on the
            // background path.
            setAppDataToPrefs(getApplication(),tokens[0],value);

        }
       } else
       {
           // App is in foreground: notify Unity instead
           UnityPlayer.UnitySendMessage("Engine","onNotificationResume",tokens[0]);
       }

     }catch(Exception ex)
     {
         Utility.logEC("Job failed: "+ex);
     }
      Utility.logEC( "Job finished!");
     // Reset before finishing so onStopJob does not request a reschedule for completed work.
     isWorking=false;
     boolean needsReschedule = false;
     // Failures are not retried by the scheduler; repetition comes only from scheduleAgain.
     jobFinished(jobParameters, needsReschedule);
 }

 @SuppressLint("NewApi")
 public void scheduleAgain(String mess,long delay)
 {
     PersistableBundle bundle = new PersistableBundle();
    bundle.putString("MyObject", mess);
    ComponentName serviceComponent = new ComponentName(getApplicationContext(), JobService.class);
    // The job id is the notification id (the first field), as the activity schedules it.
    JobInfo.Builder builder = new JobInfo.Builder(Integer.parseInt(mess.split("=\\?\\?=")[0]), serviceComponent);
    // Latency and deadline are relative to now, in milliseconds
    builder.setMinimumLatency(delay*1000);
    // Example: delay 60 lets the job run between 60000 and 70000 ms from now.
    builder.setOverrideDeadline((delay+10)*1000);
    builder.setExtras(bundle);

    JobScheduler jobScheduler = getSystemService(JobScheduler.class);
    jobScheduler.schedule(builder.build());
 }

    @Override
    @SuppressLint("NewApi")
    public boolean onStopJob(JobParameters jobParameters) {
        Utility.logEC( "Job cancelled before being completed.");
        jobCancelled = true;
        // Requests a retry only if doWork has not yet cleared isWorking.
        boolean needsReschedule = isWorking;
        jobFinished(jobParameters, needsReschedule);
        return needsReschedule;
    }
    @TargetApi(26)
    private void buildOreoNotification(Context context, String title, String body,Bitmap large_icon,int not_id,boolean b_sound,boolean b_light,boolean b_vibration,boolean b_cancel,String logo_small) {
        // The per-id repeat counter is read before the channel exists and is incremented below.
        String repeatCount=AppStatic.getAppNotificationDataFromPrefs(context,AppStatic.NOTIFICATION_REPEAT+not_id);
        // Each notification id gets its own channel, so light and vibration settings are kept per
        // id.
        String NOTIFICATION_CHANNEL_ID =getPackageName()+"_"+not_id;
        int color = 0x008000;
        String CHANNEL_NAME = Splash.getApplicationName(context);
        int icon=-1;

        // Below API 26, or without an application name, nothing is posted and the counter is not
        // touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && CHANNEL_NAME != null) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, CHANNEL_NAME,
                    importance
            );
            if (b_light) {
                notificationChannel.enableLights(true);
            }
            if (b_vibration) {
                notificationChannel.enableVibration(true);
            }

            if (b_light) {
                notificationChannel.setLightColor(Color.WHITE);
            }
            // The vibration pattern is set even when vibration is not enabled; it alternates 500
            // ms waits and pulses.
            notificationChannel.setVibrationPattern(new long[]{500,500,500,500,500});
            notificationChannel.setLockscreenVisibility(Notification.
                    VISIBILITY_PUBLIC);
            NotificationManager nManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nManager.createNotificationChannel(notificationChannel);
            try{
                // A stored "2" becomes "3", and an empty value becomes "1". A null or non-numeric
                // value throws, and the empty catch skips the update without stopping the
                // notification.
                int triesToRepeat=repeatCount.isEmpty()?0:Integer.parseInt(repeatCount);
                AppStatic.setAppNotificationDataToPrefs(context,AppStatic.NOTIFICATION_REPEAT+not_id,String.valueOf(triesToRepeat+1));
                String ss=AppStatic.getAppNotificationDataFromPrefs(context,AppStatic.NOTIFICATION_REPEAT+not_id);
                Utility.logRC(" After set RepeatTime:"+ss);
            }catch (Exception ex)
            {

            }
         if(context!=null&&context.getResources()!=null) {
                // Looks up a drawable named "small" in this package.
                icon = context.getResources().getIdentifier("small", "drawable", context.getPackageName());

            }
            Notification.Builder notiBuilder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);

            notiBuilder.
                    setLargeIcon(large_icon).
                    setContentTitle(title).
                    setContentText(body).
                    setColor(color).
                    setAutoCancel(true);
            if (icon != -1) {
                notiBuilder.setSmallIcon(icon);
            }

            Utility.logRC("sound:" + b_sound);

            Intent intent = new Intent(context, MainPanelActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent. Tapping it opens MainPanelActivity, reusing the instance on top
            // because of SINGLE_TOP.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notiBuilder.setContentIntent(pendingIntent);

            Notification notif = notiBuilder.build();

            // Posting under not_id replaces any earlier notification with the same id.
            nManager.notify(not_id, notif);
        }
    }
    /**
     * Returns null when the asset cannot be opened or decoded.
     */
    public Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = getApplicationContext().getAssets();
        Bitmap bitmap = null;
        try (InputStream istr = assetManager.open(strName)) {
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
        }
        return bitmap;
    }
    /**
     * Returns "0" when the key is absent, otherwise the stored string.
     */
    private String getDataFromSharedPrefs(Context context,String key_val){
        SharedPreferences sp = context.getSharedPreferences(shared_PrefName, Context.MODE_PRIVATE);
        if(sp.contains(key_val)) {
            return sp.getString(key_val, "");
        }else
        {
            return "0";
        }
    }
    public void setAppDataToPrefs(Context context,String key,String strData){
        SharedPreferences sp = context.getSharedPreferences(shared_PrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key,strData);
        // commit writes synchronously, so the payload is saved before the job reports completion.
        edit.commit();
    }
}
