/*
 * Builds the editor around one VideoEditParameterBean. initView plays the source video, adds the
 * draggable overlay, and shows at most one pick button and one option group, chosen by the bean's
 * flags; onActivityResult stores what the pickers return in audioPath, imagePath and clips. The
 * export button runs missingInput before passing the bean to checkExportPermission. onVipChecked
 * then reads the form on the UI thread, runs the VideoEditor call that matches the bean's type on
 * a new thread, and reports back on the UI thread.
 */
package com.ixlevel.doupai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.blankj.utilcode.util.ToastUtils;
import com.dmcbig.mediapicker.entity.Media;
import com.ixlevel.base.BaseActivity;
import com.ixlevel.doupai.MainActivity;
import com.ixlevel.doupai.R;
import com.ixlevel.vedit.bean.VideoEditParameterBean;
import com.lansosdk.LansongInit;
import com.lansosdk.box.LanSoEditorBox;
import com.lansosdk.videoeditor.VideoEditor;

import java.io.File;
import java.util.ArrayList;

/**
 * Editor for one function of VideoFunctionDialog (type 21..34): shows the video and the inputs
 * the bean asks for, and on export writes the result into the works folder and opens the works tab.
 */
public class VideoEditActivityNew extends BaseActivity {
    /**
     * The checked button's index picks from the matching arrays below, so SPEEDS and ANGLES must
     * keep the order of their label arrays, and SCALE_OPTIONS labels must stay in width x height
     * form because type 28 parses them.
     */
    private static final String[] COMPRESS_OPTIONS = {"轻度压缩", "中度压缩", "高度压缩"};
    private static final String[] SCALE_OPTIONS = {"540x960", "720x1280", "1080x1920"};
    private static final String[] SPEED_OPTIONS = {"0.5倍", "1.5倍", "2倍"};
    private static final float[] SPEEDS = {0.5f, 1.5f, 2f};
    private static final String[] ROTATE_OPTIONS = {"90°", "180°", "270°"};
    private static final int[] ANGLES = {90, 180, 270};

    /**
     * Set in initView from the "bean" extra that start() puts; later methods read it without a
     * null check.
     */
    private VideoEditParameterBean bean;
    /**
     * The drag_view inside the overlay layout, or null when the bean has no overlay layout, in
     * which case export passes 0 for its position and size.
     */
    private View dragView;
    private EditText etStart;
    private EditText etEnd;
    private RadioGroup rgOptions;
    private TextView tvInput;
    private String audioPath;
    private String imagePath;
    /**
     * Videos to merge; initView adds the source video first, and later picks replace only what
     * follows it.
     */
    private final ArrayList<String> clips = new ArrayList<>();

    /**
     * The bean travels as a Serializable extra that initView reads back under the same "bean" key.
     */
    public static void start(Activity activity, VideoEditParameterBean bean) {
        Intent intent = new Intent(activity, VideoEditActivityNew.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    public VideoEditActivityNew() {
        super(R.layout.activity_video_edit);
        useStatusBarColor = true;
    }

    @Override
    protected void initView() {
        bean = (VideoEditParameterBean) getIntent().getSerializableExtra("bean");
        initRewardVideo();
        // A title of 0 means no string resource, so the layout's own title and tip texts stay.
        if (bean.getTitle() != 0) {
            ((TextView) findViewById(R.id.tv_title)).setText(bean.getTitle());
            ((TextView) findViewById(R.id.tv_tip)).setText(bean.getTip());
        }
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(bean.getVideoPath());
        videoView.start();
        clips.add(bean.getVideoPath());
        if (bean.getDragViewLayout() != 0) {
            FrameLayout flVideo = findViewById(R.id.fl_video);
            View dragLayout = getLayoutInflater().inflate(bean.getDragViewLayout(), flVideo, false);
            flVideo.addView(dragLayout);
            dragView = dragLayout.findViewById(R.id.drag_view);
            // Raw screen coordinates are used because getX is relative to the view, and the view
            // itself moves while dragged. lastX and lastY are refreshed on every event, the press
            // included, so the first move adds only the distance from the press point; returning
            // true keeps the rest of the gesture coming here.
            dragView.setOnTouchListener(new View.OnTouchListener() {
                private float lastX;
                private float lastY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                        v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                        v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    return true;
                }
            });
        }
        etStart = findViewById(R.id.et_start);
        etEnd = findViewById(R.id.et_end);
        if (bean.isOpenCutDuration()) {
            findViewById(R.id.ll_range).setVisibility(View.VISIBLE);
        }
        tvInput = findViewById(R.id.tv_input);
        // There is one pick button, so the first of these flags that is set wins, in this order.
        if (bean.isOpenPickAudio()) {
            showPickButton("选择背景音乐");
        } else if (bean.isOpenAddPic()) {
            showPickButton("选择水印图片");
        } else if (bean.isOpenMergeVideo()) {
            showPickButton("添加要合并的视频");
        }
        rgOptions = findViewById(R.id.rg_options);
        // The same rule applies to the single option group: compress, then scale, then speed, then
        // rotate.
        if (bean.isOpenCompress()) {
            showOptions(COMPRESS_OPTIONS);
        } else if (bean.isOpenScale()) {
            showOptions(SCALE_OPTIONS);
        } else if (bean.isOpenSpeed()) {
            showOptions(SPEED_OPTIONS);
        } else if (bean.isOpenRotate()) {
            showOptions(ROTATE_OPTIONS);
        }
        findViewById(R.id.btn_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is exported until missingInput returns null; the toast names the first
                // input still missing.
                String missing = missingInput();
                if (missing != null) {
                    ToastUtils.showShort(missing);
                    return;
                }
                checkExportPermission(bean);
            }
        });
    }

    private void showPickButton(String text) {
        Button btnPick = findViewById(R.id.btn_pick);
        btnPick.setText(text);
        btnPick.setVisibility(View.VISIBLE);
        // The click checks the flags in the same order as initView, so the action matches the
        // label; every other case opens the merge picker.
        btnPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.isOpenPickAudio()) {
                    pickBackgroundMusic();
                } else if (bean.isOpenAddPic()) {
                    pickImages();
                } else {
                    pickVideos(bean);
                }
            }
        });
    }

    /**
     * Buttons get ids 1 to n and the first is checked at once, so export finds a checked option;
     * SPEED_OPTIONS, for example, gives ids 1, 2 and 3 with 0.5倍 preselected.
     */
    private void showOptions(String[] options) {
        rgOptions.setVisibility(View.VISIBLE);
        for (int i = 0; i < options.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i + 1);
            button.setText(options[i]);
            button.setTextColor(getResources().getColor(R.color.edit_text));
            rgOptions.addView(button);
        }
        rgOptions.check(1);
    }

    private void showInput(String text) {
        tvInput.setText(text);
        tvInput.setVisibility(View.VISIBLE);
    }

    /**
     * @return what the user still has to give, or null when the function has all it needs
     */
    private String missingInput() {
        // seconds returns -1 for blank or unreadable text, so an empty start fails the first test;
        // a start of 3 with an end of 2 fails the second, because the end must be strictly later.
        if (bean.isOpenCutDuration() && (seconds(etStart) < 0 || seconds(etEnd) <= seconds(etStart))) {
            return "请输入开始和结束时间，结束时间要大于开始时间";
        }
        if (bean.isOpenPickAudio() && TextUtils.isEmpty(audioPath)) {
            return "请选择背景音乐";
        }
        if (bean.isOpenAddPic() && TextUtils.isEmpty(imagePath)) {
            return "请选择水印图片";
        }
        if (bean.isOpenMergeVideo() && clips.size() < 2) {
            return "至少需要2个视频才能合并";
        }
        return null;
    }

    /**
     * Reads the field as seconds; any text Float.parseFloat rejects, an empty field included,
     * becomes -1.
     */
    private static float seconds(EditText editText) {
        try {
            return Float.parseFloat(editText.getText().toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    protected void onVipChecked() {
        showLoading("正在导出...");
        LansongInit.initLanSo();
        // Type 26 only extracts audio, so its file gets .m4a; every other type writes an .mp4
        // named by the current time in LanSoEditorBox's temp dir.
        String name = "导出_" + System.currentTimeMillis() + (bean.getType() == 26 ? ".m4a" : ".mp4");
        final String outPath = new File(LanSoEditorBox.getTempFileDir(), name).getAbsolutePath();
        // This is the checked button's position in the group; when the group holds only the
        // buttons showOptions added, that is its id minus 1, so 720x1280 gives 1.
        final int option = rgOptions.indexOfChild(rgOptions.findViewById(rgOptions.getCheckedRadioButtonId()));
        final float start = seconds(etStart);
        final float end = seconds(etEnd);
        // The overlay box is in pixels relative to the drag view's parent: its layout position
        // plus the drag offset. All view reads happen here on the UI thread, and the thread below
        // uses only these captured copies.
        final int x = dragView == null ? 0 : (int) (dragView.getLeft() + dragView.getTranslationX());
        final int y = dragView == null ? 0 : (int) (dragView.getTop() + dragView.getTranslationY());
        final int width = dragView == null ? 0 : dragView.getWidth();
        final int height = dragView == null ? 0 : dragView.getHeight();
        // The editor call runs off the UI thread, and the loading dialog stays up until the posted
        // result below dismisses it.
        new Thread() {
            @Override
            public void run() {
                VideoEditor editor = new VideoEditor();
                String in = bean.getVideoPath();
                boolean done;
                switch (bean.getType()) {
                    case 21:
                        done = editor.blurRegion(in, outPath, x, y, width, height);
                        break;
                    case 22:
                        done = editor.cropRegion(in, outPath, x, y, width, height);
                        break;
                    case 23:
                        done = editor.cutDuration(in, outPath, start, end);
                        break;
                    case 24:
                        done = editor.addAudio(in, audioPath, outPath);
                        break;
                    case 25:
                        // Option index 0 to 2 becomes compress level 1 to 3.
                        done = editor.compress(in, outPath, option + 1);
                        break;
                    case 26:
                        done = editor.extractAudio(in, outPath);
                        break;
                    case 27:
                        done = editor.merge(clips, outPath);
                        break;
                    case 28:
                        // For example, 1080x1920 splits into 1080 and 1920.
                        String[] size = SCALE_OPTIONS[option].split("x");
                        done = editor.scale(in, outPath, Integer.parseInt(size[0]), Integer.parseInt(size[1]));
                        break;
                    case 29:
                        done = editor.addImage(in, imagePath, outPath, x, y, width, height);
                        break;
                    case 30:
                        done = editor.changeSpeed(in, outPath, SPEEDS[option]);
                        break;
                    case 31:
                        done = editor.flip(in, outPath, true);
                        break;
                    case 32:
                        done = editor.flip(in, outPath, false);
                        break;
                    case 33:
                        done = editor.rotate(in, outPath, ANGLES[option]);
                        break;
                    case 34:
                        done = editor.reverse(in, outPath);
                        break;
                    // An unknown type counts as a failed export.
                    default:
                        done = false;
                }
                final boolean exported = done;
                // On failure the editor stays open with a toast; on success the main screen opens
                // on tab 2 and the editor closes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (!exported) {
                            ToastUtils.showShort("导出失败");
                            return;
                        }
                        ToastUtils.showShort("导出成功");
                        Intent intent = new Intent(VideoEditActivityNew.this, MainActivity.class);
                        intent.putExtra("select_tab", 2);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below reads data, so a result without it is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == AudioPickerActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            audioPath = data.getStringExtra("path");
            showInput(audioPath);
        } else if (resultCode == 19901026) {
            ArrayList<Media> result = data.getParcelableArrayListExtra("select_result");
            if (result == null || result.isEmpty()) {
                return;
            }
            // Request code 300 fills the watermark image, which is also drawn into the overlay
            // view so it can be placed before export; 200 fills the merge list.
            if (requestCode == 300) {
                imagePath = result.get(0).path;
                ((ImageView) dragView).setImageBitmap(BitmapFactory.decodeFile(imagePath));
                showInput(imagePath);
            } else if (requestCode == 200) {
                // Earlier picks are dropped but the source at index 0 stays: picking A and B gives
                // 3 clips, and picking only C afterwards gives 2, not 4.
                clips.subList(1, clips.size()).clear();
                for (Media media : result) {
                    clips.add(media.path);
                }
                showInput("共" + clips.size() + "个视频");
            }
        }
    }
}
