/*
 * Runs a full-screen flashlight screen. A vertical drag switch turns the camera flash on or off, a
 * looping pager picks a steady or blinking mode, a second pager shows the mode labels, and an
 * orientation sensor turns a compass needle. In onResume, ivyController.d() picks one of two flash
 * controllers, and useIvyController then routes every later on/off call. Blinking is a Handler
 * chain (blinkTask) whose interval table comes from blinkMode, which page selection sets, while
 * showLightState keeps lightOn, the bulb image and the switch position in step. SharedPreferences
 * count launches to arm a timed rating prompt and hold a flag that opens an update dialog.
 */
package com.seldevo.flashlight.free.XCactivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.client.b;
import com.ivy.flashlight.c;
import com.seldevo.flashlight.free.R;
import com.seldevo.flashlight.free.XCLayouts.CustomRelativeLayout;
import com.seldevo.flashlight.free.XCViews.MidViewPager;
import com.seldevo.flashlight.free.XCViews.XCLoopViewPager;
import com.seldevo.flashlight.free.utils.FlashlightManager;
import com.seldevo.flashlight.free.utils.MarketUtils;
import com.seldevo.flashlight.free.utils.ScreenAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 手电筒主界面
 *
 * @Description 主要用于手电筒开关及摄屏头闪光灯闪烁控制
 */
public class MainActivity extends XCBaseActivity implements View.OnClickListener, View.OnTouchListener {
    // 闪光灯控制（设备支持时使用）
    private c ivyController;
    // 闪光灯控制（不支持上面方式时使用）
    private FlashlightManager cameraController;

    /**
     * Bulb image switched between the open and closed mipmaps by showLightState, startBlink and
     * each blink tick.
     */
    private ImageView lightImage;
    private ImageView switchImage;
    private boolean lightTurnedOn;
    /**
     * Set in onResume from ivyController.d(); false until the first onResume. Every on/off path
     * branches on it, so both controllers are never driven for the same call.
     */
    private boolean useIvyController;
    /**
     * Drag track that hosts switchImage; its DragListener callbacks are the only place the user's
     * drag turns the flash on or off.
     */
    private CustomRelativeLayout switchLayout;

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }


    /**
     * Rotated by updateCompassNeedle on each sensor event.
     */
    private ImageView compassNeedle; // 指南针指针

    private SensorManager sensorManager;

    /**
     * First TYPE_ORIENTATION sensor, or null when the device lists none; onResume and onPause skip
     * the listener calls while it is null.
     */
    private Sensor compassSensor;
    /**
     * Heading in degrees, kept in [0, 360) by normalizeAzimuth.
     */
    private float azimuth; // 当前方向角
    /**
     * Preferences file "call_sos_setting", holding the launch count ("isComment"), whether the
     * user rated ("isHasComment") and the update flag ("isAppUpdate").
     */
    private SharedPreferences prefs;

    /**
     * Count of earlier launches read in onCreate, then incremented and stored again, so it rises
     * by one on every onCreate.
     */
    private int launchCount; // 启动次数
    private boolean hasCommented;
    /**
     * Set in onPause; showRatingDialog does nothing while it is true.
     */
    private boolean paused;
    /**
     * Shared by the exit, update and rating dialogs. Their button listeners read it when clicked,
     * so they dismiss the most recently created of the three.
     */
    private AlertDialog dialog;

    /**
     * Label strip kept 5 items ahead of loopPager so its centre item names the active mode.
     */
    MidViewPager midPager;
    private XCLoopViewPager loopPager;
    /**
     * Last loopPager position passed to onPageSelected; onBottomReached checks pageIndex % 5 to
     * see whether the steady page is already showing.
     */
    int pageIndex;
    private boolean hasAppUpdate; // 是否存在更新

    //*********************************************    闪烁-变量定义     *****************************************************
    Handler handler = new Handler();
    /**
     * Tick counter for blinkTask: its parity picks on or off and it indexes the interval tables.
     * Every mode change resets it to 0.
     */
    int blinkCount;
    /**
     * -1 means steady light; 0, 1, 2 and 5 select onIntervals, slowIntervals, fastIntervals and
     * sosIntervals. Only onPageSelected changes it, so pausing or sliding the switch off leaves
     * the last mode in place for onResume.
     */
    int blinkMode = -1;//开始时不闪烁
    // 各闪烁模式的时间间隔（毫秒）
    private int[] onIntervals = {1000, 1000, 1000, 1000};
    /**
     * Each on and each off state lasts 600 ms here, and 300 ms in fastIntervals.
     */
    private int[] slowIntervals = {600, 600, 600, 600};
    private int[] fastIntervals = {300, 300, 300, 300};
    /**
     * Even indices are on durations and odd ones off durations: three 300 ms flashes, three 900 ms
     * flashes, three 300 ms flashes, with 900 ms gaps between the groups and 2100 ms after the
     * last. Because blinkCount starts at 1, entry 0 is first used at tick 18.
     */
    private int[] sosIntervals = {
            300, 300, 300, 300, 300, 900,
            900, 300, 900, 300, 900, 900,
            300, 300, 300, 300, 300, 2100
    };

    /**
     * 评价弹窗计时（秒）
     **/
    private int idleTicks = 0;
    /**
     * Starts true and is replaced 1.5 s after onCreate by what b.c("home_lighton") returns. When
     * false, onPause switches the flash off and stops blinking; when true both keep going while
     * paused.
     */
    private boolean homeLightOn = true;

    //*********************************************    音效-变量定义     *****************************************************
    SoundPool soundPool;
    HashMap<String, Integer> soundIds;
    /**
     * Scratch id, overwritten by each load in initSounds and by each lookup before play.
     */
    int soundId;

    /**
     * pageScroll滑动页面
     **/
    boolean pageSettled = true;

    /**
     * 闪光灯是否占用
     **/
    private boolean flashOccupied = false;

    /**
     * 是否已提示无闪光灯硬件
     **/
    private boolean noHardwareShown = false;

    /***********************************************     LifeCircle    *********************************************************/
    private List<View> midViews = new ArrayList<>();

    /**
     * ScreenAdapter.init gets 1080 and 1920 before the layout is inflated, and adapt runs after
     * setContentView, so the views it works on exist by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenAdapter.init(MainActivity.this, 1080, 1920);
        setContentView(R.layout.activity_main);
        ScreenAdapter.adapt(this);
        // Hides the status bar for the whole activity window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initSounds runs before bindViews, so soundIds is filled before any switch or pager
        // listener can play a sound.
        initSensors();//初始化传感器
        initSounds();//初始化音效
        bindViews();//初始化视图绑定

        prefs = getSharedPreferences("call_sos_setting", MODE_PRIVATE);
        launchCount = prefs.getInt("isComment", 0); // 启动次数
        hasCommented = prefs.getBoolean("isHasComment", false); // 是否存在评论状态

        // launchCount still holds the earlier count here, so 1 to 3 means the 2nd to 4th launch.
        // For example, the first launch reads 0 and gets no prompt, and the second reads 1 and
        // arms it. Once "isHasComment" is stored, the prompt is never armed again.
        if (launchCount > 0 && launchCount <= 3 && !hasCommented) {
            handler.postDelayed(idleCheckTask, 1000);
            // Arms the prompt; idleCheckTask shows it only while this is 1.
            ratingPromptState = 1;
        }

        launchCount++;
        // commit writes synchronously, so the new count is stored before onCreate goes on.
        prefs.edit().putInt("isComment", launchCount).commit();

        // When the stored flag is true, the update dialog opens on every onCreate.
        hasAppUpdate = prefs.getBoolean("isAppUpdate", false);


        // Until this runs 1.5 s later, homeLightOn keeps its default of true.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                homeLightOn = b.c("home_lighton");
                Log.e("chfq", "==home_lighton==" + homeLightOn);
            }
        }, 1500);


        if (hasAppUpdate) {
            showUpdateDialog(); // 显示更新弹窗
        }
        b.b("app_launch");
    }


    /**
     * Registers the compass listener at SENSOR_DELAY_GAME on every resume, pairing with the
     * unregister in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 注册传感器监听器
        if (compassSensor != null) {
            sensorManager.registerListener(sensorListener, compassSensor, SensorManager.SENSOR_DELAY_GAME);
        }
        // Once the no-hardware dialog has been shown, every resume shows it again and returns
        // before any controller is set up, so the flash is left alone and blinking does not
        // resume.
        if (noHardwareShown) {
            showNoHardwareDialog();
            return;
        }

        // The controller is fetched again on each resume, and d() decides which of the two paths
        // all flash calls take until the next resume.
        ivyController = c.a(getApplicationContext());
        useIvyController = ivyController.d();
        Log.e("chfq", "=isSupport=" + useIvyController);
        // On this path b() is called, and e() is read both to decide on the occupied dialog and as
        // the state shown.
        if (useIvyController) {
            ivyController.b();
            if (!ivyController.e()) {
                showFlashOccupiedDialog();
            }
            showLightState(ivyController.e());
        } else {
            // On this path each resume asks for the flash to be switched on. A false result both
            // opens the occupied dialog and shows the light as off.
            cameraController = FlashlightManager.getInstance(getApplicationContext());
            // When the camera flash is not available, nothing is switched or shown and the
            // displayed state stays as it was.
            if (cameraController.isAvailable()) {
                boolean result = cameraController.switchFlash(true);
                if (!result) {
                    showFlashOccupiedDialog();
                }
                showLightState(result);
            }
        }
        // 恢复闪烁状态
        if (blinkMode != -1) {
            // Blinking resumes from the mode kept in blinkMode. startBlink clears any chain still
            // pending, because onPause leaves it running when homeLightOn is true.
            startBlink();
        }
    }

    /**
     * 开灯
     */
    final void turnOnLight() {
        // 检查设备是否支持闪光灯
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // Sets noHardwareShown, which makes later resumes, blink ticks and onTopReached show
            // this dialog again instead of touching the flash.
            showNoHardwareDialog();
            return;
        }
        // Same two-path sequence as onResume. Page 3 of the mode pager uses it to restore a light
        // that was on before blinking.
        if (useIvyController) {
            ivyController.b();
            showLightState(ivyController.e());
            if (!ivyController.e()) {
                showFlashOccupiedDialog();
            }
        } else {
            if (cameraController.isAvailable()) {
                boolean result = cameraController.switchFlash(true);
                if (!result) {
                    showFlashOccupiedDialog();
                }
                showLightState(result);
            }
        }
        flashOccupied = false;
    }

    /**
     * 关灯
     */
    final void turnOffLight() {
        // Used when the mode pager returns to steady with the light recorded as off.
        if (useIvyController) {
            ivyController.c();
            showLightState(ivyController.e());
        } else {
            // switchFlash(false) returns true on success, so the light shows as on only when
            // switching off failed and the camera is still available.
            boolean result = cameraController.switchFlash(false);
            showLightState(!result && cameraController.isAvailable());
        }
    }

    /**
     * Mirror of the last state passed to showLightState. Blink ticks do not change it, so it keeps
     * the switch state while blinking.
     */
    boolean lightOn;

    /**
     * Single place where lightOn changes. It updates the bulb image and the switch status at once
     * so they cannot disagree.
     */
    private void showLightState(boolean on) {
        Log.e("chfq", "=turnOn=" + on);
        lightTurnedOn = on;
        lightOn = on;
        if (on) {
            lightImage.setImageResource(R.mipmap.main_light_open);
        } else {
            lightImage.setImageResource(R.mipmap.main_light_close);
        }
        switchLayout.setStatus(on);
        // Posted so it runs after layout, when the heights are measured. On puts the switch at the
        // top (margin 0), and off at the bottom: for a 600 px track and a 120 px switch the top
        // margin is 480.
        switchImage.post(new Runnable() {
            @Override
            public void run() {
                if (on) {
                    setViewMargins(switchImage, 0, 0);
                } else {
                    setViewMargins(switchImage, 0, switchLayout.getHeight() - switchImage.getHeight());
                }
            }
        });

    }

    /**
     * Copies the view's current size into fresh MarginLayoutParams with only left and top set,
     * then wraps them as RelativeLayout params. The view therefore ends up placed by these margins
     * alone, with right and bottom margins of 0.
     */
    public void setViewMargins(View view, int left, int top) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        params.setMargins(left, top, 0, 0); // 设置左边距和上边距
        view.setLayoutParams(new RelativeLayout.LayoutParams(params)); // 设置新的布局参数
    }

    /**
     * 绑定按钮
     */
    private void bindViews() {
        lightImage = findViewById(R.id.main_light_img_id);//中间灯泡图片
        compassNeedle = findViewById(R.id.main_compass_needle_id);//指南针指针
        switchLayout = findViewById(R.id.main_switch_customRelativeLayout_id);
        switchImage = findViewById(R.id.main_switch_img_id);
        // Height is read after layout, once the posted runnable runs.
        switchImage.post(new Runnable() {
            @Override
            public void run() {
                switchHeight = switchImage.getHeight();
            }
        });
        loopPager = findViewById(R.id.main_loopViewPager_id);
        midPager = findViewById(R.id.main_loopViewPager_mid_id);
        // Callbacks come from CustomRelativeLayout as the switch is dragged or released. Each end
        // callback calls cancelDrag itself once it has applied the state.
        switchLayout.setCallBack(new CustomRelativeLayout.DragListener() {
            @Override
            public void onTopReached() {
                // No flash call is made once the device has been found to have no flash.
                if (noHardwareShown) {
                    showNoHardwareDialog();
                    return;
                }
                // The click sound plays only when the flash reports on. A failure opens the
                // occupied dialog silently.
                if (useIvyController) {
                    ivyController.b();
                    showLightState(ivyController.e());
                    if (!ivyController.e()) {
                        showFlashOccupiedDialog();
                    } else {
                        flashOccupied = false;
                        soundId = soundIds.get("flashlight_switch_sound.mp3");
                        soundPool.play(soundId, 1, 1, 1, 0, 1f);
                    }
                } else {
                    // Here the state is shown after the check, while the ivy path shows it before.
                    boolean result = cameraController.switchFlash(true);
                    if (!result) {
                        showFlashOccupiedDialog();
                    } else {
                        flashOccupied = false;
                        soundId = soundIds.get("flashlight_switch_sound.mp3");
                        soundPool.play(soundId, 1, 1, 1, 0, 1f);
                    }
                    showLightState(result);
                }
                switchLayout.cancelDrag(); // 手动调用cancelDrag
            }

            @Override
            public void onBottomReached() {
                // Removing the pending tick first stops a blink from switching the flash back on
                // after this. blinkMode is left as it is, so a later onResume restarts blinking.
                handler.removeCallbacks(blinkTask);
                if (useIvyController) {
                    ivyController.c();
                    showLightState(ivyController.e());
                } else {
                    boolean result = cameraController.switchFlash(false);
                    showLightState(!result && cameraController.isAvailable());
                }
                // The click sound plays whether or not switching off succeeded.
                soundId = soundIds.get("flashlight_switch_sound.mp3");
                soundPool.play(soundId, 1, 1, 1, 0, 1f);
                switchLayout.cancelDrag(); // 手动调用cancelDrag

                Log.e("挂壁闪光灯", "yes" + pageSettled);
                // Unless the steady page is already selected (pageIndex % 5 == 3), the mode pager
                // slides to item 18, a steady page. Its onPageSelected then sets blinkMode to -1
                // and, since lightOn is now false, calls turnOffLight. Setting pageSettled first
                // keeps onPageScrolled from playing the sliding sound during that jump.
                if (pageIndex % 5 != 3) {
                    pageSettled = true;
                    loopPager.setCurrentItem(18, true);
                }
            }

            @Override
            public void onDragReleased(int top, boolean toBottom) {
                // Heights are read at release time, so both thresholds follow the laid-out track
                // size.
                int parentHeight = switchLayout.getHeight();
                int childHeight = switchImage.getHeight();
                Log.e("top", top + " flag:" + toBottom);
                Log.e("parentH", parentHeight + " childH:" + childHeight);
                if (toBottom) {
                    // 判断是否超过十分之一的距离
                    if (top > parentHeight / 10) {
                        onBottomReached();
                    } else {
                        setViewMargins(switchImage, 0, 0);
                    }
                } else {
                    // 判断是否小于十分之九的距离
                    if (top < parentHeight * 9 / 10) {
                        onTopReached();
                    } else {
                        setViewMargins(switchImage, 0, parentHeight - childHeight);
                    }
                }
            }
        });
        // createMidViews must run before setupMidPager, because MidPagerAdapter reads the list it
        // fills.
        createMidViews();
        setupLoopPager();//初始化闪烁页面
        setupMidPager();
    }

    /**
     * 初始化传感器
     */
    private void initSensors() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        try {
            // An empty sensor list makes get(0) throw. The exception is caught and compassSensor
            // stays null, so the compass stays still.
            compassSensor = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化音效
     */
    private void initSounds() {
        // Both branches allow one stream, so at most one sound plays at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 在Android 5.0 (Lollipop) 及更高版本中，建议使用SoundPool.Builder来构建SoundPool
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(1)
                    .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        soundIds = new HashMap<String, Integer>();
        try {
            // Each sound is stored under its asset file name. An IOException stops the loads that
            // follow, so the later names are never added to the map.
            soundId = soundPool.load(getApplicationContext().getAssets().openFd("beep/flashlight_turn.mp3"), 1);
            soundIds.put("flashlight_turn.mp3", soundId);
            soundId = soundPool.load(getApplicationContext().getAssets().openFd("beep/flashlight_switch_sound.mp3"), 1);
            soundIds.put("flashlight_switch_sound.mp3", soundId);
            soundId = soundPool.load(getApplicationContext().getAssets().openFd("beep/flashlight_sliding.mp3"), 1);
            soundIds.put("flashlight_sliding.mp3", soundId);
            Log.e("音效播放", "onCreate: streamID = " + soundId);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("音效播放失败", "onCreate: streamID = ");
        }
    }

    private void setupLoopPager() {
        loopPager.setAdapter(new LoopPagerAdapter());
        loopPager.setBoundaryLooping(true);
        loopPager.setBoundaryCaching(true);
        // Starts on item 18, where 18 % 5 == 3, the steady mode. setCurrentItem is called before
        // the listener is added, so onPageSelected does not fire for this start.
        loopPager.setCurrentItem(18, false);
        // This subclass overrides all three callbacks without calling super. The midPager
        // therefore follows only through the setCurrentItem calls in onPageSelected below, not the
        // pixel-matching scroll of the base class.
        loopPager.addOnPageChangeListener(new PageSyncListener(loopPager, midPager) {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("滑动样式", pageSettled + "");
                // The sliding sound plays on each scroll callback while pageSettled is false and
                // the pager is mid-page, or sits on positions 1 to 9.
                if (!pageSettled && (positionOffset > 0 && positionOffset < 1 || position > 0 && position < 10)) {
                    Log.e("Audio-playback", "正在播放");
                    soundId = soundIds.get("flashlight_sliding.mp3");
                    soundPool.play(soundId, 1, 1, 1, 0, 1f);
                } else {
                    Log.e("Audio-playback", "未播放");
                }
            }

            @Override
            public void onPageSelected(int position) {
                // 根据选中的页面切换闪烁模式，并同步中间的页面
                pageIndex = position;
                // Mode index to setting, with the label the mid pager centres on: 4 gives
                // blinkMode 0 at 1000 ms ("1"), 0 gives 1 at 600 ms ("2"), 1 gives 2 at 300 ms
                // ("3"), 2 gives 5 with the SOS table ("SOS"), and 3 is steady ("0").
                int modeIndex = position % 5;
                Log.e("余数", modeIndex + "当前数值：" + position);
                if (modeIndex == 4) {
                    blinkCount = 0;
                    blinkMode = 0;
                    startBlink();
                } else if (modeIndex == 0) {
                    blinkCount = 0;
                    blinkMode = 1;
                    startBlink();
                } else if (modeIndex == 1) {
                    blinkCount = 0;
                    blinkMode = 2;
                    startBlink();
                } else if (modeIndex == 2) {
                    blinkCount = 0;
                    blinkMode = 5;
                    startBlink();
                } else if (modeIndex == 3) {
                    Log.e("关闭闪光灯", lightOn + "");
                    // Stops the chain before applying the steady state, so no pending tick can
                    // flip the light afterwards.
                    handler.removeCallbacks(blinkTask);
                    blinkCount = 0;
                    blinkMode = -1;
                    // lightOn changes only in showLightState, never on blink ticks, so
                    // this restores the switch state from before blinking started.
                    if (lightOn) {
                        turnOnLight();
                    } else {
                        turnOffLight();
                    }
                }
                // Keeps the mid pager 5 items ahead, so its centre item (selected + 1) carries the
                // matching label. For example, loop page 18 (steady) gives mid item 23, centre 24,
                // label "0". Pages 38 to 44 would need items 43 to 49, past item 42, the last with
                // two items after it, so they take the first item with the same label,
                // position % 5: page 44 maps to 4.
                if (position >= 38) {
                    midPager.setCurrentItem(position % 5, true);
                } else {
                    midPager.setCurrentItem(position + 5, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only onBottomReached sets pageSettled to true. The next idle or drag state
                // clears it, so later user swipes play the sliding sound again.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    pageSettled = false;
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    pageSettled = false;
                }
            }
        });
    }

    private int switchHeight = 0;

    /**
     * Builds 45 views, one for each mode-pager page. The list is built once and the same View
     * objects are added back whenever the adapter instantiates them.
     */
    private void createMidViews() {
        for (int i = 0; i < 45; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.main_mid_loopview_item, null);
            midViews.add(view);
        }
    }

    private void setupMidPager() {
        midPager.setAdapter(new MidPagerAdapter(midViews));
        midPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected-position", position + "");
                // With three items visible, the middle one (position + 1) is enlarged and tinted
                // and its neighbours are reset to white. For example, position 23 highlights 24.
                // Only these three are restyled; items scrolled away keep the style they last had.
                for (int i = position; i <= position + 2; i++) {
                    View view = midViews.get(i);
                    TextView textView = view.findViewById(R.id.main_loopviewpage_mid_item_text_id);
                    View mainLoopviewMidItemView = view.findViewById(R.id.main_loopview_mid_item_view_id);
                    if (i != position + 1) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        textView.setTextColor(Color.WHITE);
                        mainLoopviewMidItemView.setBackgroundColor(Color.WHITE);
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        textView.setTextColor(getResources().getColor(R.color.A1));
                        mainLoopviewMidItemView.setBackgroundColor(getResources().getColor(R.color.A1));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is added before this call, so the centre highlighting is applied at start.
        midPager.setCurrentItem(23, true);
    }

    /**
     * Serves the prebuilt views in order and relabels each one by position % 5 when it is added to
     * the pager.
     */
    public class MidPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MidPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public @NonNull
        Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            Log.e("mid-position", position + "");
            // The labels repeat every 5 items: 0 to "1", 1 to "2", 2 to "3", 3 to "SOS", 4 to "0".
            // Because position is never negative, the last branch is not reached.
            int labelIndex = position % 5;
            TextView text = view.findViewById(R.id.main_loopviewpage_mid_item_text_id);
            if (labelIndex == 0) {
                text.setText("1");
            } else if (labelIndex == 1) {
                text.setText("2");
            } else if (labelIndex == 2) {
                text.setText("3");
            } else if (labelIndex == 3) {
                text.setText("SOS");
            } else if (labelIndex == 4) {
                text.setText("0");
            } else {
                text.setText("失败");
            }
            container.addView(view);
            return view;
        }

        /**
         * A third of the pager width per item puts three labels on screen at once.
         */
        @Override
        public float getPageWidth(int position) {
            return 1f / 3f;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }
    }

    /**
     * Serves 45 identical pages, nine cycles of the five modes, so onPageSelected can tell the
     * mode from position % 5.
     */
    public class LoopPagerAdapter extends PagerAdapter {
        private final Random random = new Random();
        private int count = 45;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated against the container for its layout params but not attached, then added
            // explicitly before being returned as the key object.
            View loopViewInflate = LayoutInflater.from(container.getContext()).inflate(R.layout.main_loopviewpager_item, container, false);
            container.addView(loopViewInflate);
            return loopViewInflate;
        }
    }

    /* -------------------- 启动闪烁 -------------------- */
    final void startBlink() {
        // Removing before posting keeps a single chain. A second post without it would run two
        // chains and double the tick rate.
        handler.removeCallbacks(blinkTask);
        handler.post(blinkTask);
        // Shows the light as on without touching lightOn, so lightOn still records the switch
        // state for when steady mode comes back.
        lightImage.setImageResource(R.mipmap.main_light_open);
        lightTurnedOn = true;
        switchLayout.setStatus(true);
        switchImage.post(new Runnable() {
            @Override
            public void run() {
                setViewMargins(switchImage, 0, 0);
            }
        });
    }

    /**
     * Each tick flips the flash. blinkCount is incremented first, so odd counts switch off and
     * even counts switch on, and the first tick after blinkCount is reset to 0 switches off. The
     * next tick is posted only for blinkMode 0, 1, 2 or 5; any other mode, an early return or a
     * caught exception ends the chain.
     */
    Runnable blinkTask = new Runnable() {
        @Override
        public void run() {
            // The return skips re-posting, so the chain stops here.
            if (noHardwareShown) {
                showNoHardwareDialog(); // 显示无设备对话框
                return;
            }
            try {
                noHardwareShown = false;
                blinkCount++;
                boolean result;
                if (blinkCount % 2 == 0) {
                    if (useIvyController) {
                        // When e() reports false, the bulb shows closed, the occupied dialog
                        // opens, and the return ends the chain while blinkMode stays set.
                        result = ivyController.b();
                        if (!ivyController.e()) {
                            lightImage.setImageResource(R.mipmap.main_light_close);
                            showFlashOccupiedDialog(); // 显示闪光灯被占用对话框
                            return;
                        }
                    } else if (cameraController.isAvailable()) {
                        result = cameraController.switchFlash(true);
                        if (!result) {
                            lightImage.setImageResource(R.mipmap.main_light_close);
                            showFlashOccupiedDialog(); // 显示闪光灯被占用对话框
                            return;
                        }
                    } else {
                        // With no camera flash available the tick shows closed but the chain goes
                        // on.
                        result = false;
                    }
                } else {
                    if (useIvyController) {
                        // Inverted so that true means the flash is still on. The bulb then shows
                        // open only when switching off failed.
                        result = !ivyController.c();
                    } else {
                        result = !cameraController.switchFlash(false);
                    }
                }

                flashOccupied = false;// 闪光灯未被占用
                if (result) {
                    lightImage.setImageResource(R.mipmap.main_light_open);
                } else {
                    Log.e("sosrunable", "关闭灯光");
                    lightImage.setImageResource(R.mipmap.main_light_close);
                }
                if (blinkMode == 0) {
                    // The delay is picked by the new blinkCount, so it sets how long the state
                    // just made lasts. For example, in blinkMode 5 with blinkCount 6 the delay is
                    // sosIntervals[6], 900 ms, and the 18-entry table repeats every 18 ticks.
                    handler.postDelayed(this, onIntervals[blinkCount % onIntervals.length]);// 按顺序获取时间间隔
                } else if (blinkMode == 1) {
                    handler.postDelayed(this, slowIntervals[blinkCount % slowIntervals.length]);// 按顺序获取时间间隔
                } else if (blinkMode == 5) {
                    handler.postDelayed(this, sosIntervals[blinkCount % sosIntervals.length]);// 按顺序获取时间间隔
                } else if (blinkMode == 2) {
                    handler.postDelayed(this, fastIntervals[blinkCount % fastIntervals.length]);// 按顺序获取时间间隔
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * getRealMetrics needs API 17, hence the TargetApi. The dialog is stretched to the full real
     * screen size after show(), once its window is in use.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showExitDialog() {
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.dialog_exit, null);
        TextView confirm = view.findViewById(R.id.exit_queren);
        TextView cancel = view.findViewById(R.id.exit_quxiao);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Confirming closes the activity, and onDestroy then switches the flash off.
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog = new AlertDialog.Builder(MainActivity.this, R.style.add_dialog).create();
        dialog.setCanceledOnTouchOutside(true);// 点击屏幕外部Dialog消失
        dialog.show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = dm.widthPixels;
        attributes.height = dm.heightPixels;
        // On API 19 and above immersive sticky mode hides the navigation bar; below that the
        // immersive flag does not exist, so low-profile mode is used instead.
        int uiVisibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        dialog.getWindow().setAttributes(attributes);
        // Setting the window's content after show() replaces the AlertDialog's own content with
        // the inflated layout.
        dialog.getWindow().setContentView(view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showUpdateDialog() {
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.update_remind_layout, null);
        TextView yes = view.findViewById(R.id.btn_update_yes);
        TextView no = view.findViewById(R.id.tv_update_no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Opens the app page for this package through MarketUtils and does not write any
                // preference.
                MarketUtils.openAppPage(getApplicationContext(), getPackageName());
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog = new AlertDialog.Builder(MainActivity.this, R.style.add_dialog).create();
        // This dialog can be closed only with its two buttons.
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = dm.widthPixels;
        attributes.height = dm.heightPixels;
        int uiVisibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setContentView(view);
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit dialog instead of finishing the activity directly.
        showExitDialog();
    }

    /**
     * 启动后计时，满9秒后显示评价弹窗
     **/
    Runnable idleCheckTask = new Runnable() {
        @Override
        public void run() {
            // Counts seconds since onCreate armed the prompt.
            idleTicks++;

            // The first tick runs 1 s after onCreate and each tick re-posts itself 1 s later, so
            // the 9th tick comes after about 9 s. The prompt shows at most once per activity
            // because ratingPromptState is then cleared.
            if (idleTicks > 8) {
                if (ratingPromptState == 1) {
                    showRatingDialog(); // 显示评价弹窗
                    ratingPromptState = 0;
                }

                // Resets the counter and drops any pending copy, then returns without re-posting,
                // so the task ends.
                idleTicks = 0;
                handler.removeCallbacks(idleCheckTask);
                return;
            }
            handler.postDelayed(idleCheckTask, 1000);
        }
    };

    /**
     * Set to 1 in onCreate when the launch qualifies, and to 0 right after the prompt is
     * requested.
     */
    private int ratingPromptState; // 评价弹窗状态

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showRatingDialog() {
        // While paused nothing is shown, yet idleCheckTask still clears the state, so the prompt
        // is skipped for that run.
        if (paused) return;
        View view = View.inflate(this, R.layout.sdt_dialog_good, null);
        TextView good = view.findViewById(R.id.security_good_tit);
        TextView bad = view.findViewById(R.id.security_bad_tit);

        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing "isHasComment" keeps the launch check in onCreate from arming the prompt
                // on later launches.
                prefs.edit().putBoolean("isHasComment", true).commit();
                b.e();
                dialog.dismiss();
            }
        });
        bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog = new AlertDialog.Builder(MainActivity.this, R.style.add_dialog).create();
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        dialog.show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = dm.widthPixels;
        attributes.height = dm.heightPixels;
        int uiVisibility = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setContentView(view);
    }

    // 显示闪光灯被占用对话框
    private void showFlashOccupiedDialog() {
        // Uses a local dialog rather than the shared field, so the exit, update or rating dialog
        // reference is not replaced.
        flashOccupied = true;
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, R.style.dialog).create();
        final View mview = View.inflate(MainActivity.this, R.layout.dialog_flash_occupied, null);
        TextView commit = mview.findViewById(R.id.dialog_occupied_ok_id);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.setCanceledOnTouchOutside(true);// 点击外部可dismiss
        dialog.show();
        // Content is set after show() so it replaces the dialog's default content.
        dialog.setContentView(mview);
    }

    // 显示无设备对话框
    private void showNoHardwareDialog() {
        // In the shown code nothing resets this to false once set, so the flash stays untouched
        // for the rest of the activity's life.
        noHardwareShown = true;
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.this, R.style.dialog).create();
        @SuppressLint("InflateParams") final View mview = View.inflate(MainActivity.this, R.layout.dialog_no_hardware, null);
        TextView good = mview.findViewById(R.id.dialog_no_hardware_good_tit);
        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        dialog.setCanceledOnTouchOutside(true);// 点击外部可dismiss
        dialog.show();
        dialog.setContentView(mview);
    }


    @Override
    public void onPause() {
        super.onPause();
        // 取消注册传感器监听器
        if (compassSensor != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        // Set here and never cleared in the shown code, so after the first pause the rating prompt
        // no longer shows.
        paused = true;
        Log.e("chfq", "==home_lighton==" + homeLightOn);
        // Only when homeLightOn is false is the flash switched off and blinking stopped. blinkMode
        // is kept, so onResume restarts the same mode.
        if (!homeLightOn) {
            if (useIvyController) {
                ivyController.c();
            } else {
                cameraController.switchFlash(false);
            }
            if (handler != null) {
                handler.removeCallbacks(blinkTask); // 停止闪烁
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending runnable on this handler: blink ticks, rating
            // ticks and the delayed homeLightOn read.
            handler.removeCallbacksAndMessages(null);
        }
        soundPool.release();
        // The flash is switched off before each controller is released.
        if (useIvyController) {
            if (ivyController != null) {
                ivyController.c();
                ivyController.f();
            }
        } else {
            if (cameraController != null) {
                cameraController.switchFlash(false);
                cameraController.release();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                // Request code 1: each granted entry calls openCamera, so several granted
                // permissions open it several times. Nothing happens until onResume has created
                // cameraController.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // 权限已授予，初始化摄像头
                        if (cameraController != null) {
                            cameraController.openCamera();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 监听每次执行传感器UI改变
     **/
    SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 处理指南针传感器数据-计算新的指针角度
            float newAzimuth = event.values[0];
            azimuth = normalizeAzimuth(newAzimuth);
            updateCompassNeedle();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    // 更新指南针指针旋转角度
    private void updateCompassNeedle() {
        // Pivoting at the centre keeps the needle in place, and rotating by the negative heading
        // turns it opposite to the device's turn.
        compassNeedle.setPivotX(compassNeedle.getWidth() / 2);
        compassNeedle.setPivotY(compassNeedle.getHeight() / 2);
        compassNeedle.setRotation(-azimuth);
    }

    // 将传感器提供的方向角转换为0度到360度之间
    private float normalizeAzimuth(float newAzimuth) {
        // Java's % keeps the sign of the dividend, so adding 720 first makes any input of -720 or
        // more non-negative. For example, -30 becomes 690 and then 330, and 370 becomes 1090 and
        // then 10.
        newAzimuth += 720;//720负值变为正值
        newAzimuth = newAzimuth % 360;//角度转为0度-360度之间
        return newAzimuth;
    }

    /**
     * Mirrors the source pager's scroll on the target in proportion to their page strides, then
     * snaps the target to the same page index once scrolling stops.
     */
    public class PageSyncListener implements ViewPager.OnPageChangeListener {
        private ViewPager sourceViewPager;
        private ViewPager targetViewPager;
        private int position;

        public PageSyncListener(ViewPager sourceViewPager, ViewPager targetViewPager) {
            this.sourceViewPager = sourceViewPager;
            this.targetViewPager = targetViewPager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Absolute scroll position of the source: whole pages times the page stride (width
            // plus margin), plus the offset into the current page.
            int scrollX = position * (sourceViewPager.getWidth() + sourceViewPager.getPageMargin()) + positionOffsetPixels;
            // Scales to the target's stride, multiplying before dividing to keep integer
            // precision. For example, position 2 with a 540 px offset and a 1080 px source stride
            // gives 2700, and a 540 px target stride gives 1350.
            int targetScrollX = scrollX * (targetViewPager.getWidth() + targetViewPager.getPageMargin()) / (sourceViewPager.getWidth() + sourceViewPager.getPageMargin());
            if (targetViewPager.getScrollX() != targetScrollX) {
                targetViewPager.scrollTo(targetScrollX, 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Remembers the selected page for the snap when scrolling goes idle.
            this.position = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                targetViewPager.setCurrentItem(position);
            }
        }
    }
}
