/*
 * Lets the user choose a window of an audio clip no wider than a given limit, play it back inside
 * that window, and cut that window into a cache file whose clip is returned to the calling screen.
 * start packs the clip and the limit into the Intent. initView loads the clip into the player and
 * builds the views through initViews and updateVoice, but only when a nonzero limit is present.
 * The range bar sets the window, and the play button toggles startPlayback and pausePlayback. A
 * 125 ms timer copies the player position onto the bottom seek bar, measured from the window's
 * left edge, and pauses once the position reaches the right edge. The import button swaps in
 * another clip through onActivityResult, and both cutAudio and the export button hand a clip back
 * with RESULT_OK.
 */
package com.valsavia.xmb_ae.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixlevel.doupai.AudioPlayer;
import com.ixlevel.doupai.CutCallback;
import com.ixlevel.doupai.ExportFileChecker;
import com.ixlevel.doupai.AudioMixer;
import com.ixlevel.doupai.LoadingDialog;
import com.ixlevel.doupai.TimeFormatter;
import com.ixlevel.doupai.StorageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;
import com.valsavia.xmb_ae.bean.VoiceBean;
import com.valsavia.xmb_ae.widget.MusicIntercept;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AudioCutActivity extends BaseActivity {

    private MusicIntercept rangeSeekBar;
    private TextView nameText;
    private TextView selectedTimeText;
    private TextView allowedTimeText;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView startTimeText;
    private TextView endTimeText;


    /**
     * Created by startProgressTimer and set to null by cancelTimer and onDestroy, so a non-null
     * value means progress polling has been scheduled.
     */
    private Timer timer;
    /**
     * True while the user drags the bottom seek bar; the timer skips its updates then so it does
     * not move the thumb under the finger.
     */
    private boolean tracking;
    private LoadingDialog progressDialog;
    /**
     * Records whether startPlayback or pausePlayback ran last; the play button toggles on this
     * flag.
     */
    private boolean playing;

    private AudioPlayer player;
    /**
     * Both the maximum and the fixed width of the selected window, in milliseconds; it stays 0
     * when no limit is passed, and then the views are never bound.
     */
    private float lengthLimitMs;
    /**
     * The current clip; updateVoice replaces it on import and the cut result replaces it before
     * returning.
     */
    private VoiceBean voiceBean;


    public AudioCutActivity() {
        super(R.layout.activity_audio_cut);
    }

    /**
     * 启动
     *
     * @param activity    Activity
     * @param voiceBean   VoiceBean
     * @param lengthLimit 时长限制
     * @param requestCode requestCode
     */
    public static void start(Activity activity, VoiceBean voiceBean, long lengthLimit, final int requestCode) {
        // These keys must match the ones read in initView, where a limit of 0 stops setup before
        // any view is bound.
        final Intent intent = new Intent(activity, AudioCutActivity.class);
        intent.putExtra("data", voiceBean);
        intent.putExtra("duration", lengthLimit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        voiceBean = (VoiceBean) getIntent().getSerializableExtra("data");
        // Without a clip, setup stops here and no view is bound and no listener is set.
        if (voiceBean == null) {
            return;
        }
        try {
            // The player is fetched only once per activity instance; onActivityResult later
            // reloads new clips into the same player.
            if (player == null) {
                player = AudioPlayer.getInstance();
            }
            player.load(voiceBean.getUrl(), new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // At first the bottom bar spans the whole clip; the range bar callbacks and
                    // the timer later reset its max to the window width.
                    seekBar.setMax(player.getDuration());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        long duration = getIntent().getLongExtra("duration", 0);
        // A default of 0 means no limit was passed, and then initViews is skipped entirely.
        if (duration == 0)
            return;
        // The limit arrives in microseconds and is kept in milliseconds.
        lengthLimitMs = duration / 1000f;
        // initViews must run after lengthLimitMs is set, because updateVoice and the allowed-time
        // label read it.
        initViews();
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {

        nameText = this.findViewById(R.id.tv_name);
        selectedTimeText = this.findViewById(R.id.tv_seleced_time);
        allowedTimeText = this.findViewById(R.id.tv_allow_seleced_time);

        rangeSeekBar = this.findViewById(R.id.range_seekbar);
        playButton = this.findViewById(R.id.iv_sounds_controller);
        seekBar = this.findViewById(R.id.seekBar);
        startTimeText = this.findViewById(R.id.tv_start_time_bottom);
        endTimeText = this.findViewById(R.id.tv_end_time_bottom);

        this.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.findViewById(R.id.tv_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        this.findViewById(R.id.ll_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 889 is the request code that onActivityResult checks before accepting the chosen
                // clip.
                MusicChooseActivity.startForResult(AudioCutActivity.this, 889);
            }
        });

        this.findViewById(R.id.iv_sounds_controller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceBean == null || TextUtils.isEmpty(voiceBean.getUrl())) {
                    ToastUtils.showShort("请选择音乐！");
                    return;
                }
                if (player == null) return;
                if (playing) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
            }
        });

        this.findViewById(R.id.btn_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutAudio();
            }
        });

        rangeSeekBar.setThumbListener(new MusicIntercept.ThumbListener() {
            @Override
            public void onTouchDown(Number minValue, Number maxValue) {
                // Any touch on the range bar pauses and rewinds the display, so playback never
                // carries on across a changed window.
                resetPlayState();
            }

            @Override
            public void onTouchUp() {
                resetPlayState();
            }

            @Override
            public void onLeftChanged(Number minValue, Number maxValue) {
                // The bottom bar's max follows the window width, so a 5000 to 20000 window gives a
                // max of 15000, and the player jumps to the new left edge.
                seekBar.setMax(maxValue.intValue() - minValue.intValue());
                player.seekTo((int) rangeSeekBar.getSelectedAbsoluteLeftValue());
            }

            @Override
            public void onRightChanged(Number minValue, Number maxValue) {
                seekBar.setMax(maxValue.intValue() - minValue.intValue());
                player.seekTo((int) rangeSeekBar.getSelectedAbsoluteLeftValue());
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onRangeChanged(Number minValue, Number maxValue) {
                // The end label shows the window width, not the position of the right thumb.
                endTimeText.setText(TimeFormatter.formatTime(maxValue.intValue() - minValue.intValue()));
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                // Progress counts from the window start, so the left edge is added back to get an
                // absolute position; progress 3000 with a left edge of 5000 seeks to 8000.
                player.seekTo(seekBar.getProgress() + (int) rangeSeekBar.getSelectedAbsoluteLeftValue());
            }
        });

        updateVoice(voiceBean);

        allowedTimeText.setText("最大可选时长：" + TimeFormatter.formatTime((int) lengthLimitMs));
    }


    /**
     * Returns whichever clip is current: the original, an imported one, or the cut result.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putExtra("data", voiceBean);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @SuppressLint("SetTextI18n")
    private void resetPlayState() {

        // Any exception while pausing or resetting is printed and ignored, so callers such as
        // updateVoice go on to set their labels.
        try {
            pausePlayback();
            seekBar.setProgress(0);
            startTimeText.setText("00:00:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pausePlayback() {


        try {
            player.pause();

            cancelTimer();

            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_normal));

            playing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // Setting the field to null lets startProgressTimer create a new Timer, since a cancelled
        // java.util.Timer cannot schedule further tasks.
        timer = null;
    }

    private void startPlayback() {
        try {
            player.play();

            startProgressTimer();

            // The seek comes after play, so playback restarts from the window's left edge each
            // time, not from where it was paused.
            player.seekTo((int) rangeSeekBar.getSelectedAbsoluteLeftValue());

            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause_normal));

            playing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startProgressTimer() {

        // A timer left from an earlier start is reused rather than replaced.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, so the update is posted to
                // the UI thread, where views may be changed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tracking) return;
                        try {
                            int currentPosition = player.getCurrentPosition();

                            int min = (int) rangeSeekBar.getSelectedAbsoluteLeftValue();
                            int max = (int) rangeSeekBar.getSelectedAbsoluteRightValue();
                            seekBar.setMax(max - min);

                            // With a 5000 to 20000 window and the player at 8000, the max becomes
                            // 15000, the progress 3000, and the label shows 3000 ms elapsed.
                            seekBar.setProgress(currentPosition - min);

                            // Reaching or passing the right edge pauses playback, which also
                            // cancels this timer, and fixes the label at the window width.
                            if (currentPosition >= max) {
                                pausePlayback();
                                startTimeText.setText(TimeFormatter.formatTime(max - min));
                            } else {
                                startTimeText.setText(TimeFormatter.formatTime(currentPosition - min));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 0, 125);
    }

    private void cutAudio() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.show(false, "正在为您剪切音乐,请您稍等...");
        // The output always goes to the same name in the cache directory, keeping the source's
        // extension, so "song.mp3" yields "cache.mp3" and each cut reuses that path.
        File outputFile = new File(StorageUtils.getCacheDir(), "cache." + getFileExtension(voiceBean.getUrl()));
        ExportFileChecker.prepare(outputFile);
        //获取选中的开始时间
        float begin = rangeSeekBar.getSelectedAbsoluteLeftValue() / 1000;
        // Start and end are passed in seconds: the window start divided by 1000, and that plus the
        // limit over 1000. A left edge of 5000 ms and a limit of 15000 ms cut from 5 s to 20 s,
        // regardless of where the right thumb sits.
        AudioMixer.getInstance().getCutter().cut(
                voiceBean,
                outputFile.getAbsolutePath(),
                begin,
                begin + lengthLimitMs / 1000,
                new CutCallback() {
                    @Override
                    public void onProgress(int total, int current) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            // Integer percent, so current 3 of total 8 shows "37%".
                            progressDialog.setMessage(current * 100 / total + "%");
                        }
                    }

                    @Override
                    public void onResult(int result, VoiceBean... voiceBeans) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // Only the first returned clip is used; it becomes the current clip and is
                        // sent back at once, which closes the screen.
                        if (voiceBeans != null && voiceBeans[0] != null) {
                            ToastUtils.showShort("剪切成功");
                            voiceBean = voiceBeans[0];
                            returnResult();
                        } else {
                            ToastUtils.showShort("剪切失败");

                        }
                    }
                });

    }


    /**
     * Returns the text after the last dot, so "music/song.m4a" gives "m4a"; a null url gives an
     * empty string.
     */
    public static String getFileExtension(String url) {
        if (url == null)
            return "";
        int lastIndex = url.lastIndexOf('.');
        if (lastIndex > -1)
            return url.substring(lastIndex + 1);
        else
            return ".mp3";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick may return no Intent, so that case is dropped before the codes are
        // checked.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK && requestCode == 889) {

            VoiceBean voice = (VoiceBean) data.getSerializableExtra("data");
            if (voice == null) {
                ToastUtils.showShort("选择失败");
                return;
            }
            // updateVoice runs first and rebuilds the range bar for the new clip's duration before
            // the player loads that clip.
            updateVoice(voice);
            try {
                player.load(voice.getUrl(), new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        seekBar.setMax(player.getDuration());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateVoice(VoiceBean voiceBean) {
        this.voiceBean = voiceBean;
        // Playback is paused and the display rewound before the range bar is rebuilt, so no timer
        // tick reads a window from the old clip.
        resetPlayState();
        nameText.setText(this.voiceBean.getName());
        // The range bar is cleared and rebuilt, its absolute max is set to the clip duration, and
        // its selected max and fixed width are both set to the limit, so the window starts at 0
        // and is lengthLimitMs wide.
        rangeSeekBar.reset();
        rangeSeekBar.init();
        rangeSeekBar.setAbsoluteMaxValue(this.voiceBean.getDuration());
        rangeSeekBar.setSelectedMaxValue(lengthLimitMs);
        rangeSeekBar.setFixedSelectedAbsoluteValue(lengthLimitMs);

        // The cast truncates, so 15.9 is shown as 15.
        endTimeText.setText(TimeFormatter.formatTime((int) lengthLimitMs));

        // This label shows the clip's total duration, while allowedTimeText shows the limit.
        selectedTimeText.setText("音频总时长:" + TimeFormatter.formatTime(voiceBean.getDuration()));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The polling timer is cancelled so that no further ticks query the player once it is
        // released.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;

        if (player != null) {
            player.release();
        }
    }


}
