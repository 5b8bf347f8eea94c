/*
 * Runs once per second on the activity's uiHandler. While the uptime panel is visible, it writes
 * the connected time and the remaining reward video time. It reposts itself whatever the panel
 * shows, and stops only when onDestroy clears uiHandler.
 */
package com.fenralin.fast.activity;

import android.view.View;

import com.fenralin.fast.R;
import com.fenralin.fast.core.AppManager;
import com.fenralin.fast.utils.MiscUtil;

import common.StringCipher;

import java.util.Locale;

class UptimeTicker implements Runnable{
    final MainActivity activity;

    UptimeTicker(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        if(activity.binding.content.timerPanel.getVisibility()==View.VISIBLE) {
            long showTimeMS=AppManager.getInstance().getConnectedTime();
            long showTimeS=showTimeMS/1000;
            // Splits the seconds into hours, minutes and seconds. For example, 3725000 ms gives
            // 3725 s, so h is 1, m is (3725 - 3600) / 60 = 2 and s is 3725 % 60 = 5.
            int h=((int)showTimeS)/3600;
            int m= (int) (showTimeS-h*3600)/60;
            int s =((int) showTimeS)%60;
            activity.binding.content.timerView.setText(String.format(Locale.ENGLISH,StringCipher.decrypt(new byte[]{}, new byte[]{}),h,m,s));
            //set ad time.
            long videoTimeLeft=AppManager.getInstance().getRemainingTime(AppManager.AdType.VIDEO);
            // Zero or less shows the a5 string resource instead of a time.
            if(videoTimeLeft>0){
                activity.binding.content.videoTimeView.setText(MiscUtil.getShortTimeText(videoTimeLeft)+StringCipher.decrypt(new byte[]{}, new byte[]{}));
            }else{
                activity.binding.content.videoTimeView.setText(R.string.a5);
            }
        }
        // Reposted even when the panel is hidden, so the display resumes within a second of the
        // panel showing.
        activity.uiHandler.postDelayed(this,1000);
    }
}
