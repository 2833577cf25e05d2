/*
 * Device control is exposed here as static calls, most of which send a broadcast intent with a
 * fixed action string to whichever receiver listens for it. Those calls return once the intent is
 * handed to sendBroadcast and report no result. The scheduling, time and date calls pack their
 * values as String extras under keys specific to each action. Two calls write integer flags into
 * Settings.System instead. The class keeps no state, and the one blocking path is
 * screenShotForYourPath, which runs screencap through a su shell via executeCMD and waits for that
 * shell to exit.
 */
package com.example.mylibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class ItempApi {

	/*itemp API*/
	public static final int DISABLED_MODE = 0;
	/**
	 * Together with DISABLED_MODE = 0, these are the values intallBlock passes through unchanged
	 * as its intallBlockMode extra, and nothing checks that a caller's mode is one of them.
	 */
	public static final int WHITELIST_MODE = 1;
	public static final int BLACKLIST_MODE = 2;

 	public static void rebootDevice(Context context){
	    Intent intent_reboot = new Intent();
	    intent_reboot.setAction("ads.android.setreboot.action");
	    context.sendBroadcast(intent_reboot);
   }
   public static void shutdownDevice(Context context){
	   Intent intent_shutdown = new Intent();
	   intent_shutdown.setAction("ads.android.setpoweroff.action");
	   context.sendBroadcast(intent_shutdown);
   }
   /**
    * Hour, minute and week go out as Strings rather than ints, so the receiver must parse them.
    * The keys offHour, offMin, offWeek and enable must match what the receiver looks up.
    */
   public static void setPowerOffTime(Context context,String poweroff_hour,String poweroff_min,
		   		String poweroff_week,boolean poweroff_enable){
	   final String SET_POWEROFF_ACTION = "rk.android.turnofftime.action";
	   Intent intent_powerOff = new Intent(SET_POWEROFF_ACTION);
	   intent_powerOff.putExtra("offHour", poweroff_hour);
	   intent_powerOff.putExtra("offMin", poweroff_min);
	   intent_powerOff.putExtra("offWeek", poweroff_week);
	   intent_powerOff.putExtra("enable", poweroff_enable);
	   context.sendBroadcast(intent_powerOff);
   }
   /**
    * These keys differ from setPowerOffTime's (turnonhour against offHour, turnonenable against
    * enable), so neither method's key names can be reused for the other.
    */
   public static void setPowerOnTime(Context context,String poweron_hour,String poweron_min,
   		String poweron_week,boolean poweron_enable){
	   final String SET_POWERON_ACTION = "rk.android.turnontime.action";
	   Intent intent_powerOn= new Intent(SET_POWERON_ACTION);
	   intent_powerOn.putExtra("turnonhour", poweron_hour);
	   intent_powerOn.putExtra("turnonmin", poweron_min);
	   intent_powerOn.putExtra("onWeek", poweron_week);
	   intent_powerOn.putExtra("turnonenable", poweron_enable);
	   context.sendBroadcast(intent_powerOn);
   }
   /**
    * Unlike the power-on and power-off schedules, this sends no weekday extra.
    */
   public static void setReboot(Context context,String reboot_hour,
   		String reboot_min,boolean reboot_enable){
	   final String SET_REBOOT_ACTION = "rk.android.reboottime.action";
	   Intent intent_reboot = new Intent(SET_REBOOT_ACTION);
	   intent_reboot.putExtra("rebootHour", reboot_hour);
	   intent_reboot.putExtra("rebootMin", reboot_min);
	   intent_reboot.putExtra("rebootEnable", reboot_enable);
	   context.sendBroadcast(intent_reboot);
   }

   public static void sleep(Context context){
	    Intent intent_sleep = new Intent();
	    intent_sleep.setAction("rk.android.realsleepmode.action");
	    context.sendBroadcast(intent_sleep);
  }
  public static void wakeup(Context context){
	    Intent intent_wakeup = new Intent();
	    intent_wakeup.setAction("rk.android.wakeupmode.action");
	    context.sendBroadcast(intent_wakeup);
  }
   public static void screenShot(Context context){
	    Intent intent_screenshot = new Intent();
	    intent_screenshot.setAction("rk.android.screenshot.ACTION");
	    context.sendBroadcast(intent_screenshot);
   }
   public static void screenRotation(Context context){
	    Intent intent = new Intent();
	    intent.setAction("rk.android.screenrotation.action");
	    context.sendBroadcast(intent);
   }
   
   public static void autoLogCatch(Context context,boolean catch_ok){
	   // True is stored as 1 and false as 0. The value lives in the system settings table rather
	   // than in a broadcast, so a reader sees it even if it starts later.
	   Settings.System.putInt(context.getContentResolver(),"auto_catch_system_log", catch_ok ? 1 : 0);
   }
   public static void cleanSystemAuto(Context context,boolean clean_system){
		Settings.System.putInt(context.getContentResolver(),"clear_system_cache", clean_system ? 1 : 0);
   }
   public static void rotation(Context context,String orientation){
	    Intent intent_rotation = new Intent();
	    // The action and the extra key use orierntion exactly as written, and the orientation
	    // String is sent without any check of its value.
	    intent_rotation.setAction("com.itemp.orierntion.changer");
	    intent_rotation.putExtra("orierntion", orientation);
	    context.sendBroadcast(intent_rotation);
   }
   

   public static void systemTime(Context context,String hour,String min){
	   final String SET_TIME_ACTION = "rk.android.setsystemtime.action";
	   Intent intent_time = new Intent(SET_TIME_ACTION);
	   intent_time.putExtra("hourOfDay", hour);
	   intent_time.putExtra("minute", min);
	   context.sendBroadcast(intent_time);
   }
   /**
    * Year, month and day travel as Strings, the same as the hour and minute in systemTime.
    */
   public static void systemDate(Context context,String year,String month,String day){
	   final String SET_DATE_ACTION = "rk.android.setsystemdate.action";
	   Intent intent_date = new Intent(SET_DATE_ACTION);
	   intent_date.putExtra("year", year);
	   intent_date.putExtra("month", month);
	   intent_date.putExtra("day", day);
	   context.sendBroadcast(intent_date);
   }
   public static void intallBlock(Context context,String[] packages, int mode){
	   final String SET_INSTALL_PACKAGE = "rk.android.setinstallpackage.action";
	   // mode: DISABLED_MODE, WHITELIST_MODE or BLACKLIST_MODE
	   Intent intent = new Intent(SET_INSTALL_PACKAGE);
	   // With a null or empty array, the intent goes out with no extras at all, so the mode is not
	   // sent either. For {"a.b","c.d"} with BLACKLIST_MODE, the Bundle under intallBlock holds
	   // intallBlockPackages "a.b;c.d;" and intallBlockMode 2.
	   if(packages != null && packages.length > 0){
		   StringBuilder stringBuilder = new StringBuilder();
		   for(int i = 0; i < packages.length; i++){
			   // A semicolon follows every name, the last one included, so the joined string
			   // always ends in ";".
			   stringBuilder.append(packages[i] + ";");
		   }
		   Bundle bundle = new Bundle();
		   bundle.putString("intallBlockPackages",stringBuilder.toString() );
		   bundle.putInt("intallBlockMode",mode);
		   intent.putExtra("intallBlock", bundle);
	   }
	   context.sendBroadcast(intent);
   }
   public static void wtg(Context context){
	    Intent intent = new Intent();
	    intent.setAction("com.intent.itemp.set.wtg");
	    context.sendBroadcast(intent);
   }
   /**
    * This and enableTimeSwitch differ only in their action string, and neither carries extras.
    */
   public static void disableTimeSwitch(Context context){
	    Intent intent = new Intent();
	    intent.setAction("rk.android.rtc.closeAll");
	    context.sendBroadcast(intent);
   }
   public static void enableTimeSwitch(Context context){
	    Intent intent = new Intent();
	    intent.setAction("rk.android.rtc.catAll");
	    context.sendBroadcast(intent);
   }
   
   /**
    * Unlike screenShot, which only broadcasts, this captures the screen itself and needs su on the
    * device. It takes no Context, and failures are only logged, so the caller cannot tell whether
    * the file was written.
    */
   public static void screenShotForYourPath(String filePath,String fileName){
	   File file = new File(filePath);
	   if(!file.exists()){
		   file.mkdirs();
	   }
	   File screenshot = new File(filePath, fileName); 
		try {
			Log.d("yu", "========" + screenshot.getAbsolutePath());
			// quote the path so the shell treats it as a single argument
			String quotedPath = "'" + screenshot.getAbsolutePath().replace("'", "'\\''") + "'";
			// For /sdcard/it's.png, quotedPath is '/sdcard/it'\''s.png'. Each embedded quote
			// closes the string, adds an escaped quote and reopens it.
			executeCMD("su", "screencap -p " + quotedPath);
		} catch (Exception e) {
			Log.d("yu", "======================" + e.toString()); 
		}
   }
   // starts shell and feeds command to it
   private static void executeCMD(String shell, String command) {

		try {
			// exec starts su with no arguments, and the command is fed on its stdin so it runs
			// inside that shell. If su cannot be started, exec throws IOException, which the catch
			// below logs.
			Process process = Runtime.getRuntime().exec(shell);

			DataOutputStream os = new DataOutputStream(
					process.getOutputStream());

			// The trailing newline ends the command line, so the shell runs it before it reads the
			// exit line that follows.
			os.writeBytes(command + "\n");
			// 退出进程
			os.writeBytes("exit\n");

			// Closing the stream and waiting for the shell release its pipes and process, so the
			// file exists when the caller resumes; the exit status isn't read.
			os.flush();
			os.close();
			process.waitFor();
		} catch (IOException | InterruptedException e) {
			// Errors are logged and swallowed, so screenShotForYourPath returns normally whether
			// or not the capture ran.
			Log.d("yu", "======================" + e.toString());
			e.printStackTrace();
		}

	}
   public static void memoryFlashClean(Context context){
	    Intent intent_memoryclean = new Intent();
	    intent_memoryclean.setAction("com.intent.itemp.set.memoryclean");
	    context.sendBroadcast(intent_memoryclean);
   }
   
   
   /**
    * switchHdmi_1 and switchHdmi_2 send separate actions with no extras, and the receiver decides
    * what each one switches.
    */
   public static void switchHdmi_1(Context context){
	    Intent intent_hdmi1 = new Intent();
	    intent_hdmi1.setAction("com.itemp.hdmi1_in");
	    context.sendBroadcast(intent_hdmi1);
   }
   public static void switchHdmi_2(Context context){
	    Intent intent_hdmi2 = new Intent();
	    intent_hdmi2.setAction("com.itemp.hdmi2_in");
	    context.sendBroadcast(intent_hdmi2);
   }
   public static void controlSystemBarShow(Context context){
	    Intent intent_show = new Intent();
	    intent_show.setAction("com.itemp.sysbar.show");
	    context.sendBroadcast(intent_show);
   }
   public static void controlSystemBarHide(Context context){
	    Intent intent_hide = new Intent();
	    intent_hide.setAction("com.itemp.sysbar.hide");
	    context.sendBroadcast(intent_hide);
   }

   public static void controlWolEnable(Context context){
	    Intent intent_wolenable = new Intent();
	    intent_wolenable.setAction("com.itemp.wol.enable");
	    context.sendBroadcast(intent_wolenable);
   }
   public static void controlWolDisable(Context context){
	    Intent intent_woldisable = new Intent();
	    intent_woldisable.setAction("com.itemp.wol.disable");
	    context.sendBroadcast(intent_woldisable);
   }
   
   
   
   
   /**
    * These use the statusbar actions, which are separate from the sysbar actions of
    * controlSystemBarShow and controlSystemBarHide. The boolean only picks which of two extra-less
    * broadcasts is sent.
    */
   public static void controlStatusShowHide(Context context, boolean show){
	   if(show){
		    Intent intent_statusbarshow = new Intent();
		    intent_statusbarshow.setAction("com.itemp.statusbar.show");
		    context.sendBroadcast(intent_statusbarshow);
	   }else{
		    Intent intent_statusbarhide = new Intent();
		    intent_statusbarhide.setAction("com.itemp.statusbar.hide");
		    context.sendBroadcast(intent_statusbarhide);
	   }
   }
   
   /**
    * As in controlStatusShowHide, the flag chooses between two actions rather than being sent as
    * an extra.
    */
   public static void controlSoundEnableDisable(Context context, boolean enable){
	   if(enable){
		    Intent intent_soundenable = new Intent();
		    intent_soundenable.setAction("com.itemp.sound.enable");
		    context.sendBroadcast(intent_soundenable);
	   }else{
		    Intent intent_sounddisable = new Intent();
		    intent_sounddisable.setAction("com.itemp.sound.disable");
		    context.sendBroadcast(intent_sounddisable);
	   }
   }
}
