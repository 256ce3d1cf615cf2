/*
 * Runs a background service that uses the camera flash as a torch and makes it blink in timed
 * patterns. onStartCommand reads intent extras that release the camera, switch the light on or
 * off, toggle it from a notification tap, or pick a blink mode. It opens the camera first, then
 * calls the static setTorch directly or through updateFlashMode, which restarts flashRunnable on
 * the main Handler. Devices above API 23 use CameraManager torch mode on the first camera id;
 * older ones use the legacy Camera with FLASH_MODE_TORCH. The static camera fields and isLightOn
 * carry this state between calls.
 */
package com.ZalmeRa.shoudiantong.bservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.ZalmeRa.shoudiantong.event.FlashEvent;
import com.ZalmeRa.shoudiantong.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class ZalmeRaPhoneCallService extends Service {

	public boolean notificationOpen;
	private boolean alarmActive = false;

	private SharedPreferences prefs;

	/**
	 * Holds the last state setTorch applied; the notification toggle and updateFlashMode read it
	 * to choose the next state.
	 */
	public static boolean isLightOn;
	public static Camera camera;

	/**
	 * 闪节时间间隔数组
	 * 
	 * 亮灯1小节 灭灯1小节 亮灯1小节 灭灯1小节,无限循环
	 */
	private int[] steadyPattern;
	/**
	 * On and off phases of 600 ms each, used when sosState is 1.
	 */
	private int[] fastPattern;
	/**
	 * Phases of 300 ms each, used when sosState is 2.
	 */
	private int[] slowPattern;
	/**
	 * Blink mode from the sos_state extra: 0, 1, 2 and 5 select an array in flashRunnable, and 6
	 * stops updateFlashMode from starting the loop on the legacy path.
	 */
	private int sosState;
	/**
	 * Light request from the lightIsOn extra: 1 means on, 0 means off, and -1 leaves the light
	 * unchanged.
	 */
	private int isON;
	
	private String time;//闪光灯闪烁时间
	/**
	 * 控制脉冲长度列表的索引
	 */
	private int pulseIndex;
	private Handler handler;
	private Context appContext;

	private String phoneNumber = null;
	private boolean released = false;
	public static Camera.Parameters cameraParameters;
	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("klt", "onCreate: serviceservice");
		steadyPattern = new int[] { 1000, 1000, 1000, 1000 };
		fastPattern = new int[] { 600, 600, 600, 600 };
		slowPattern = new int[] { 300, 300, 300, 300 };
		// Holds eighteen durations in ms. Because the length is even, even positions time the
		// on-phases and odd positions time the off-phases in flashRunnable.
		sosPattern = new int[] { 300, 300, 300, 300, 300, 900, 900, 300, 900, 300, 900, 900, 300, 300, 300, 300, 300, 2100 };
		handler = new Handler();
		appContext = getApplicationContext();
		prefs = getSharedPreferences("call_sos_setting",
				Context.MODE_PRIVATE);
		notificationOpen = prefs.getBoolean("isNotifiOpen", true);
		Log.e("klt","isNotifiOpen: " + notificationOpen);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A release request only frees the legacy camera and returns 0
		// (START_STICKY_COMPATIBILITY); it does not change isLightOn.
		boolean release = (intent != null && intent.hasExtra("release") ? intent
				.getBooleanExtra("release", false) : false);

		if (release) {
			releaseCamera();
			Log.e("klt","onStartCommand: release  ==记得 恢复");
			return 0;
		}

		isON = -1;
		if (intent != null && intent.hasExtra("lightIsOn")) {
			isON = intent.getIntExtra("lightIsOn", -1);
		}
		int newSosState = -1;
		if (intent != null && intent.hasExtra("sos_state")) {
			newSosState = intent.getIntExtra("sos_state", -1);
		}
		time = prefs.getString("time", "0");
		boolean isNotifi = (intent != null && intent.hasExtra("isNotifi")) ? intent
				.getBooleanExtra("isNotifi", false) : false;
		Log.e("hhm", "灯光的..." + "isOn = " + isON);
		if (handler == null) {
			handler = new Handler();
		}
		// The camera must be opened before setTorch, which returns early while camera or cameraId
		// is null.
		openCamera();

		// A notification tap inverts the current state and posts it as a FlashEvent. For example,
		// isLightOn true gives isON 0, which the branch below then turns off.
		if (isNotifi) {//点击通知栏 操作
			UiUtils.logEvent("aa","NotifyUtils-----lightIsOn = ");
			if (isLightOn) {
				isON = 0;
			} else {
				isON = 1;
			}
			EventBus.getDefault().post(new FlashEvent(isON));
		}
		Log.e("hhm", "isON333 = " + isON);
		if (isON == 1) {
			setTorch(true);
			isLightOn = true;
		} else if (isON == 0) {
			setTorch(false);
			handler.removeCallbacks(flashRunnable);
			isLightOn = false;
			releaseCamera();
		}
		// A value of -1 means the extra was absent, so the current blink mode is kept.
		if (newSosState != -1) {
			sosState = newSosState;
			updateFlashMode();
		}
		return 0;
	}

	public void releaseCamera() {
		if (camera != null) {
			Log.e("klt","releaseCamera: releaseCamera");
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
	public static String cameraId;
	public static CameraManager cameraManager;
	/**
	 * Above API 23, only the id of the first listed camera is stored, and an empty list leaves
	 * cameraId as it was. On older APIs, any failure from Camera.open or getParameters shows a
	 * toast.
	 */
	public void openCamera() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
			try {
				cameraId = cameraManager.getCameraIdList()[0];
			} catch (CameraAccessException e) {
				Toast.makeText(this, "The flashlight is occupied", Toast.LENGTH_SHORT).show();
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}

		} else {
			try {
				camera = Camera.open();
				cameraParameters = camera.getParameters();
			} catch (Exception e) {
				Toast.makeText(this, "The flashlight is occupied", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Uses only static fields. isLightOn is set even when setTorchMode throws, because that
	 * exception is only printed.
	 */
	public static void setTorch(boolean open) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			if (cameraId == null) {
				return;
			}
		} else {
			if (camera == null){
				Log.e("hhm","mCameraDevices = null");
				return;
			}
			if (cameraParameters == null) {
				Log.e("hhm","mParameters = null");
				cameraParameters = camera.getParameters();
			}
		}

		if (open) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				try {
					cameraManager.setTorchMode(cameraId, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Log.e("hhm","打开了...");
				// On the legacy API, the preview is started before the torch flash mode is
				// applied.
				camera.startPreview();
				cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(cameraParameters);
			}
			isLightOn = true;
		} else {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				try {
					cameraManager.setTorchMode(cameraId, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(cameraParameters);
			}
			isLightOn = false;
		}
	}

	/**
	 * Removing pending posts first keeps two blink loops from running at once. Because post only
	 * queues the run, the torch is first set from isLightOn, and flashRunnable toggles from there
	 * on a later looper turn.
	 */
	private void updateFlashMode() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			handler.removeCallbacks(flashRunnable);//先移除
			handler.post(flashRunnable);
			Log.e("hhm","Build.VERSION_CODES.M.....lightIsOn = " + isLightOn);
			if (isLightOn) {
				setTorch(true);
			} else {
				setTorch(false);
			}
		}
		Log.e("hhm","mCameraDevices = " + camera);
		// The legacy path restarts the loop only when a camera is open, and mode 6 leaves the loop
		// stopped.
		if (camera != null) {
			handler.removeCallbacks(flashRunnable);
			if (sosState != 6) {
				handler.post(flashRunnable);
			}

			if (isLightOn) {
				setTorch(true);
			} else {
				setTorch(false);
			}
		}
	}

	/**
	 * Each run advances pulseIndex, turns the light on for even values and off for odd ones, and
	 * reposts itself with the delay at that index in the current mode's array. For example,
	 * sosState 0 with pulseIndex 3 turns off and waits steadyPattern[3] = 1000 ms. Any other mode
	 * toggles once and stops, and an exception ends the loop silently.
	 */
	private Runnable flashRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				pulseIndex++;
				boolean on = pulseIndex % 2 == 0;
				if (on) {
					setTorch(true);
				} else {
					setTorch(false);
				}
				if (sosState == 0) {
					handler.postDelayed(this, steadyPattern[pulseIndex % steadyPattern.length]);
				} else if (sosState == 1) {
					handler.postDelayed(this, fastPattern[pulseIndex % fastPattern.length]);
				} else if (sosState == 5) {
					handler.postDelayed(this, sosPattern[pulseIndex % sosPattern.length]);
				} else if (sosState == 2) {
					handler.postDelayed(this, slowPattern[pulseIndex % slowPattern.length]);
				}
			} catch (Exception e) {
			}
		}
	};

	private int[] sosPattern;

	private int shortTimerTicks = 0;
	/**
	 * Stops blinking about one second after its first run. Run one sets the count to 1 and
	 * reposts; run two exceeds 1, turns the torch off and removes the repost it just queued.
	 */
	private Runnable shortTimer = new Runnable() {
		@Override
		public void run() {
			shortTimerTicks++;
			handler.postDelayed(shortTimer, 1000);
			if(shortTimerTicks > 1){
				handler.removeCallbacks(flashRunnable);
				setTorch(false);
				shortTimerTicks = 0;
				handler.removeCallbacks(shortTimer);
			}
		}
	};

	private int timerTicks = 0;
	/**
	 * Stops blinking after the number of seconds in the time preference, with 5 mapped to 15 and
	 * 10 mapped to 30. For example, "5" stops on the 16th run, 15 s after the first. A non-numeric
	 * value makes parseInt throw.
	 */
	private Runnable timer = new Runnable() {
		@Override
		public void run() {
			timerTicks++;
			handler.postDelayed(timer, 1000);
			//切换时间
			int timeLeft = Integer.parseInt(time);
			if (timeLeft == 5) {
				timeLeft = 15;
			}
			if (timeLeft == 10) {
				timeLeft = 30;
			}
			Log.d("aa",""+timerTicks);
			if(timerTicks>timeLeft){
				handler.removeCallbacks(flashRunnable);
				setTorch(false);
				timerTicks = 0;
				handler.removeCallbacks(timer);
			}
		}
	};
	/**
	 * Turns the torch off, then clears every pending Handler task with
	 * removeCallbacksAndMessages(null), so no runnable touches the camera after it is released.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("SamplecoPhoneCalce", "服务关闭了...");
		setTorch(false);
		if (handler != null) {
			handler.removeCallbacks(flashRunnable);
			handler.removeCallbacksAndMessages(null);
		}
		isLightOn = false;
		releaseCamera();
	}

}
