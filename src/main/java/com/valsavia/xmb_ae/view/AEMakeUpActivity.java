/*
 * Lets the user fill an AE template's replaceable slots with text, images or videos, optionally
 * pick a music track, and then preview or export the composed video. The zip path and AEBean
 * arrive as intent extras. loadTemplate parses the zip, then loadDuration reads the first JSON's
 * length and initReplaceList builds the draggable slot list. A slot click records selectedType,
 * selectedPosition and isSelectedValueEmpty and opens a text or media picker, and onActivityResult
 * writes the returned value back into that slot. startRender reloads the JSONs and resizes the
 * draw pad, then buildLayers adds layers and starts a looping preview or an export, after which
 * any chosen music is mixed into the output.
 */
package com.valsavia.xmb_ae.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlevel.doupai.MediaPickHelper;
import com.ixlevel.doupai.AEReplaceHelper;
import com.ixlevel.doupai.AETemplateLoader;
import com.ixlevel.doupai.AeZipParser;
import com.ixlevel.doupai.ZipChecker;
import com.ixlevel.doupai.AudioMixer;
import com.ixlevel.doupai.FileExtensionUtils;
import com.ixlevel.doupai.QuickViewHolder;
import com.ixlevel.doupai.MixListener;
import com.ixlevel.doupai.TemplateLoadListener;
import com.ixlevel.doupai.BaseListAdapter2;
import com.ixlevel.doupai.PermissionCallback;
import com.ixlevel.doupai.TimeFormatter;
import com.ixlevel.doupai.DragListener;
import com.ixlevel.doupai.ReplaceTypeRecyclerView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dmcbig.mediapicker.entity.Media;
import com.lansosdk.LanSongAe.LSOAeDrawable;
import com.lansosdk.LanSongAe.LSOAeText;
import com.lansosdk.LanSongAe.LSOLoadAeJsons;
import com.lansosdk.LanSongAe.OnLSOAeJsonLoadedListener;
import com.lansosdk.box.LSOAudioAsset;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKExportProgressListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.OnLanSongSDKRenderProgressListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.videoeditor.AECompositionView;
import com.nil.crash.utils.CrashApp;
import com.nil.sdk.ui.BaseUtils;
import com.valsavia.xmb_ae.R;
import com.valsavia.xmb_ae.base.BaseActivity;
import com.valsavia.xmb_ae.bean.AEBean;
import com.valsavia.xmb_ae.bean.VoiceBean;
import com.valsavia.xmb_ae.bean.ae.AELayerVO;
import com.valsavia.xmb_ae.bean.ae.AEReplaceItemVO;
import com.valsavia.xmb_ae.bean.ae.AEReplaceVO;
import com.valsavia.xmb_ae.bean.ae.AEZipVO;
import com.valsavia.xmb_ae.bean.ae.AeReplaceType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AEMakeUpActivity extends BaseActivity {
    /**
     * Parsed template, null until the loader returns a result with a non-zero total. It also
     * carries the chosen audio asset between setMusic, the reset button and buildLayers, so
     * several entry points check it for null first.
     */
    private AEZipVO zipVo;
    /**
     * 可替换的类型列表
     */
    private ReplaceTypeRecyclerView replaceAdapter;
    /**
     * Created and attached in initReplaceList. The drag callback checks it for null because it
     * does not exist before then.
     */
    private ItemTouchHelper itemTouchHelper;
    private String zipPath;
    private AEBean aeBean;
    /**
     * The slot clicked last, its index in the adapter list, and whether it had no value. All three
     * are set in the click listener and read later in onActivityResult, so they tie a picker
     * result to the slot that opened the picker.
     */
    private AeReplaceType selectedType;
    private int selectedPosition;
    private boolean isSelectedValueEmpty;

    private AECompositionView compositionView;
    private TextView startTimeView;
    private TextView endTimeView;
    private LinearLayout pbLayout;
    private ProgressBar progressBar;
    private ImageView playButton;
    /**
     * json视频总时长
     */
    private long durationUs;
    /**
     * Path of the user's music track, set only after it opens as an LSOAudioAsset. When it is
     * non-empty, a finished export is passed through AudioMixer with it. When it is null or empty,
     * the rendered file is used as is.
     */
    private String musicPath;
    private TextView musicNameView;

    /**
     * A null zip only shows a toast and never opens the screen, so callers need no null check of
     * their own. A zip in the new layout (see AeZipParser) opens AEMakeUp2Activity instead.
     */
    public static void launch(Activity activity, File zipFile, AEBean aeBean) {
        if (zipFile != null) {
            Intent intent = new Intent(activity, AeZipParser.isNewLayout(zipFile.getAbsolutePath()) ? AEMakeUp2Activity.class : AEMakeUpActivity.class);
            intent.putExtra("zip", zipFile.getAbsolutePath());
            intent.putExtra("data", aeBean);
            BaseUtils.startActivity(intent);
        } else {
            ToastUtils.showLong("下载模板失败，请再试一次~");
        }

    }

    public AEMakeUpActivity() {
        super(R.layout.activity_ae_makeup);
    }

    @Override
    public void initView() {
        // Both extras are written by launch. aeBean may be null, which the title line handles by
        // showing an empty title.
        zipPath = getIntent().getStringExtra("zip");
        aeBean = (AEBean) getIntent().getSerializableExtra("data");

        initViews();
        loadTemplate();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.tv_title);
        title.setText(aeBean == null || TextUtils.isEmpty(aeBean.getTemplate_name()) ? "" : aeBean.getTemplate_name());

        findViewById(R.id.tv_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRender(false);
            }
        });

        compositionView = findViewById(R.id.aec);
        // Tapping the composition area shows or hides the progress row. The row starts in whatever
        // visibility the layout gives it.
        findViewById(R.id.fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pbLayout.getVisibility() == View.GONE) {
                    pbLayout.setVisibility(View.VISIBLE);
                } else {
                    pbLayout.setVisibility(View.GONE);
                }
            }
        });
        pbLayout = findViewById(R.id.ll_pb);

        playButton = findViewById(R.id.iv_pb);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlaying picks the branch: a playing preview is paused and a paused one
                // resumes. If the view is not running at all, togglePlayback starts a new preview
                // render instead.
                togglePlayback(compositionView.isPlaying());
            }
        });

        progressBar = findViewById(R.id.pb);
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);

        musicNameView = findViewById(R.id.tv_music);
        findViewById(R.id.btn_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The music chooser opens only after both storage permissions are granted. Its
                // result comes back under request code 889.
                checkPermissions(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        MusicChooseActivity.startForResult(AEMakeUpActivity.this, 889);
                    }
                }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset drops the audio asset and the music path and cancels the running preview,
                // so the next preview is rebuilt, and the next export made, with the template's
                // own audio.
                musicNameView.setText("默认");
                musicPath = null;
                if (zipVo != null) {
                    zipVo.setAudioAsset(null);
                }
                stopPreview();
            }
        });
        findViewById(R.id.btn_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRender(true);
            }
        });
    }

    private void loadTemplate() {
        // A path that ZipChecker rejects falls through with no loading dialog and no slot list, so
        // zipVo stays null.
        if (FileExtensionUtils.isEmpty(zipPath)) {
            ToastUtils.showLong("文件路径不能为空");
            return;
        }

        if (ZipChecker.isZipFile(zipPath)) {
            showLoading("加载中...");
            // The callback's work is posted with CrashApp.runOnUiThread, so every view change and
            // field write below happens on the UI thread.
            AETemplateLoader.load(zipPath, new TemplateLoadListener() {
                @Override
                public void onLoaded(final AEZipVO zip) {
                    CrashApp.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null zip or a total of 0 is treated as a failed parse and closes
                            // the screen.
                            if (zip == null || zip.total == 0) {
                                dismissLoading();
                                ToastUtils.showShort("解析失败");
                                finish();
                                return;
                            }

                            // zipVo must be set before both calls: loadDuration reads its JSON
                            // paths and initReplaceList builds slots from it. initReplaceList
                            // dismisses the loading dialog synchronously, while loadDuration
                            // dismisses it again from its async callback.
                            zipVo = zip;
                            loadDuration();
                            initReplaceList();
                        }
                    });
                }
            });
        }
    }

    private void initReplaceList() {
        // Long-press dragging is turned off in the touch callback, so this listener is the only
        // way a drag starts. The held item is enlarged to 1.2x here and reset to 1.0x when the
        // drag goes idle.
        replaceAdapter = new ReplaceTypeRecyclerView(this, new DragListener() {
            @Override
            public void startDrag(QuickViewHolder holder) {
                if (itemTouchHelper != null) {
                    itemTouchHelper.startDrag(holder);
                }

                holder.itemView.setScaleX(1.2f);
                holder.itemView.setScaleY(1.2f);
            }
        });

        replaceAdapter.setOnItemClickListener(new BaseListAdapter2.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseListAdapter2 adapter, View view, int position) {
                selectedPosition = position;

                final List<AeReplaceType> data = adapter.getData();
                // selectedType is the same object that sits in the adapter list, so setters called
                // on it later change that list entry directly.
                selectedType = data.get(position);
                // An empty slot lets the picker return as many items as there are empty media
                // slots, so one pick can fill several. For example, 3 empty media slots allow up
                // to 3 picks. A filled slot allows exactly 1, which replaces it.
                isSelectedValueEmpty = TextUtils.isEmpty(selectedType.getValue());

                switch (selectedType.getType()) {
                    case AeReplaceType.TEXT:
                        AeTextAddActivity.start(AEMakeUpActivity.this, AeReplaceType.TEXT);
                        break;
                    case AeReplaceType.IMAGE:
                        // Request codes 100, 102 and 101 go with image, video and image-or-video
                        // picks. onActivityResult passes the request code on to
                        // replaceSelectedItem, which stores it as the slot's new type.
                        MediaPickHelper.pick(getActivity(), 100, isSelectedValueEmpty ? countEmptyValues(data) : 1, AeReplaceType.IMAGE);
                        break;
                    case AeReplaceType.VIDEO:
                        MediaPickHelper.pick(getActivity(), 102, isSelectedValueEmpty ? countEmptyValues(data) : 1, AeReplaceType.VIDEO);
                        break;
                    case AeReplaceType.IMAGE_OR_VIDEO:
                        MediaPickHelper.pick(getActivity(), 101, isSelectedValueEmpty ? countEmptyValues(data) : 1, AeReplaceType.IMAGE_OR_VIDEO);
                        break;
                    default:
                        break;
                }
                // Any running preview is paused while the picker or the text editor is open.
                compositionView.pausePreview();
            }
        });

        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // 仅支持左右拖动，不支持滑动删除
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            private View lastDraggedView;

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Both directions move the item one step at a time, so the items in between shift
                // by one and keep their order. For example, moving from 1 to 3 swaps (1,2) and
                // then (2,3); the old items at 2 and 3 end up at 1 and 2.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(replaceAdapter.getData(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(replaceAdapter.getData(), i, i - 1);
                    }
                }
                // The backing list is already reordered when this runs, so the adapter's view of
                // the data matches the list.
                replaceAdapter.getAdapter().notifyItemMoved(fromPosition, toPosition);

                // The moved view is kept so onSelectedChanged can restore its scale once the drag
                // ends.
                lastDraggedView = viewHolder.itemView;

                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                // A drag start reports its holder, and the drag end reports ACTION_STATE_IDLE,
                // possibly with a null holder. The saved view is therefore the one shrunk back to
                // 1.0x.
                if (viewHolder != null) lastDraggedView = viewHolder.itemView;
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && lastDraggedView != null) {
                    lastDraggedView.setScaleX(1.0f);
                    lastDraggedView.setScaleY(1.0f);
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(replaceAdapter.getRecyclerView());


        // Slots are filled from the loaded zip after the touch helper is attached. The loading
        // dialog from loadTemplate closes here.
        replaceAdapter.setData(AEReplaceHelper.createReplaceTypes(zipVo));
        dismissLoading();
    }

    /**
     * Null or empty lists count as 0. A media item whose value is null or an empty string counts
     * as empty; text items are not counted, since no picked file goes to them.
     */
    private int countEmptyValues(List<AeReplaceType> list) {
        if (list == null || list.size() == 0) return 0;

        // For example, the list [empty IMAGE, filled VIDEO, empty TEXT, empty VIDEO] counts 2: the
        // empty TEXT slot is skipped and the filled VIDEO is not empty.
        int count = 0;
        for (AeReplaceType obj : list) {
            if (TextUtils.isEmpty(obj.getValue()) && obj.getType() != AeReplaceType.TEXT) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取json时长
     */
    private void loadDuration() {
        // Only the first JSON's duration is kept as the template length. It feeds the end-time
        // label and the music-length check in onActivityResult. Until it arrives, durationUs stays
        // 0.
        List<String> jsons = zipVo.getJsonPathAry();
        if (jsons == null || jsons.size() == 0) {
            dismissLoading();
            return;
        }

        LSOLoadAeJsons.loadAsync(this.getApplicationContext(), jsons.toArray(new String[0]), new OnLSOAeJsonLoadedListener() {
            @Override
            public void onCompositionsLoaded(@Nullable final LSOAeDrawable[] lsoAeDrawableAry) {
                if (lsoAeDrawableAry == null || lsoAeDrawableAry.length == 0) {
                    dismissLoading();
                    return;
                }

                LSOAeDrawable first = lsoAeDrawableAry[0];
                // Kept in microseconds, matching the other timing values in this class.
                durationUs = first.getDurationUS();
                endTimeView.setText(TimeFormatter.format(durationUs));

                dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored. Otherwise the branch depends on the result code; a
        // media result is recognized by result code 19901026 alone, whatever request code started
        // the picker.
        if (data == null) return;
        if (resultCode == Activity.RESULT_OK && requestCode == AeReplaceType.TEXT) {
            String value = data.getStringExtra("data");
            // Text has no media type, so 0 is stored. The request code AeReplaceType.TEXT becomes
            // the slot's type.
            replaceSelectedItem(requestCode, value, 0);
        } else if (resultCode == 19901026) {
            ArrayList<Media> result = data.getParcelableArrayListExtra("select_result");
            if (result == null || result.size() == 0) {
                return;
            }

            // When the selected slot was empty, the whole selection is merged into the list. When
            // it was filled, only the first item replaces it and the rest are ignored.
            if (isSelectedValueEmpty) {
                addMediaItems(result);
            } else {
                Media first = result.get(0);
                if (first == null) return;

                String value = first.path;
                int mediaType = first.mediaType;
                replaceSelectedItem(requestCode, value, mediaType);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 889) {
            VoiceBean voiceBean = (VoiceBean) data.getSerializableExtra("data");
            if (voiceBean == null) return;

            // The track duration is scaled by 1000 before it is compared with the microsecond
            // template length. For example, 30000 times 1000 is 30,000,000, which is more than
            // 15,000,000, so the track goes to AudioCutActivity first. While durationUs is still
            // 0, any positive duration takes that path.
            if (voiceBean.getDuration() * 1000L > durationUs) {
                AudioCutActivity.start(AEMakeUpActivity.this, voiceBean, durationUs, 890);
            } else {
                setMusic(voiceBean.getUrl(), voiceBean.getName());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 890) {
            VoiceBean voiceBean = (VoiceBean) data.getSerializableExtra("data");
            if (voiceBean == null) return;
            // Request 890 returns the cut track, which is applied without checking its length
            // again.
            setMusic(voiceBean.getUrl(), voiceBean.getName());
        }
    }

    private void replaceSelectedItem(int requestCode, String replaceValue, int mediaType) {
        // Empty values are dropped. The adapter and selectedType are both null until the list is
        // built and a slot has been clicked.
        if (TextUtils.isEmpty(replaceValue)) return;
        if (replaceAdapter == null) return;
        if (selectedType == null) return;

        // The request code becomes the slot's type, so a slot opened as one kind can be rewritten
        // to whatever kind of pick returned.
        selectedType.setType(requestCode);
        selectedType.setMediaType(mediaType);
        selectedType.setValue(replaceValue);

        List<AeReplaceType> list = replaceAdapter.getData();
        // Guards against the list being shorter than the saved index, for example after a merge
        // changed it. In that case the object is still updated but no row is refreshed.
        if (list.size() > selectedPosition) {
            list.set(selectedPosition, selectedType);
            replaceAdapter.getAdapter().notifyItemChanged(selectedPosition);
        }
    }

    private void addMediaItems(ArrayList<Media> medias) {
        if (replaceAdapter == null) return;
        // mergeMedia builds the new list from the current slots and the picked media. The adapter
        // is refreshed and then given that list.
        ArrayList<AeReplaceType> list = AEReplaceHelper.mergeMedia(replaceAdapter.getData(), medias);
        replaceAdapter.refresh();
        replaceAdapter.setData(list);
    }

    private void setMusic(String path, String name) {
        // The failure label is set first, so every early return and the catch below leave it
        // showing.
        musicNameView.setText("添加失败");
        if (TextUtils.isEmpty(path)) return;

        if (zipVo == null) return;
        try {
            // If creating the asset throws, the catch leaves zipVo's audio asset, musicPath and
            // the failure label unchanged.
            zipVo.setAudioAsset(new LSOAudioAsset(path));
            // musicPath is stored only once the track opens as an audio asset. Export mixing
            // later reads musicPath, not the audio asset.
            musicPath = path;
            // The running preview is cancelled so the next preview is rebuilt with the new audio
            // asset.
            stopPreview();

            musicNameView.setText(TextUtils.isEmpty(name) ? "" : name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startRender(final boolean isPreview) {
        // No slot list is built until a template has loaded.
        if (replaceAdapter == null) return;
        // 检查素材是否都已经填写了
        if (!AEReplaceHelper.isComplete(replaceAdapter.getData(), zipVo)) {
            ToastUtils.showShort("请添加素材");
            return;
        }

        // isComplete runs before this check, so it receives zipVo even when zipVo is null.
        if (zipVo == null) return;
        if (compositionView == null) return;
        // A running preview or export is cancelled before the JSONs are reloaded and the layers
        // rebuilt.
        if (compositionView.isRunning()) {
            stopPreview();
        }

        // The JSONs are loaded again on every render, so buildLayers always works on new drawables
        // and its text edits start from the template's own strings.
        List<String> jsons = zipVo.getJsonPathAry();
        // json 文件加载和解析
        if (jsons != null && jsons.size() > 0) {
            showLoading(isPreview ? "加载中..." : "准备中...");
            // 异步加载Json并解析，结果返回在OnLSOAeJsonLoadedListener 里面.
            // The draw pad is resized to the first JSON's size. Layers can only be added after the
            // asynchronous resize calls back, so buildLayers runs from that callback.
            LSOLoadAeJsons.loadAsync(this.getApplicationContext(), jsons.toArray(new String[0]), new OnLSOAeJsonLoadedListener() {
                @Override
                public void onCompositionsLoaded(@Nullable final LSOAeDrawable[] lsoAeDrawableAry) {
                    // An empty load only closes the dialog, with no message.
                    if (lsoAeDrawableAry == null || lsoAeDrawableAry.length == 0) {
                        dismissLoading();
                        return;
                    }
                    // 打印每个json文件里的特征和绑定的媒体key.
                    AECompositionView.printDrawableInfo(lsoAeDrawableAry[0]);
                    // 设置画布大小为跟模板一致，新的drawPad就会创建成功, 异步操作，在设置成功的回调里创建layer
                    compositionView.setDrawPadSize(lsoAeDrawableAry[0].getJsonWidth(), lsoAeDrawableAry[0].getJsonHeight(),
                            new onDrawPadSizeChangedListener() {
                                @Override
                                public void onSizeChanged(int newWidth, int newHeight) {
                                    // 创建图层
                                    buildLayers(lsoAeDrawableAry, isPreview);
                                }
                            });
                }
            });
        } else {
            ToastUtils.showLong("Json图层加载错误，请重试！");
        }
    }

    /**
     * 创建图层
     */
    private void buildLayers(LSOAeDrawable[] lsoAeDrawableAry, boolean isPreview) {
        // Only NumberFormatException is caught. It is raised when a layer key is not an integer,
        // and it ends the render with the 预览失败 toast for both preview and export.
        try {
            // 1.将Json资源和文本信息，媒体资源进行绑定，创建一个drawAble；
            AEZipVO boundZip = AEReplaceHelper.bindDrawables(zipVo, lsoAeDrawableAry);

            // Keys are layer numbers stored as strings. Layers are added in the map's own
            // iteration order.
            Map<String, AELayerVO> layerMap = boundZip.getLayerMap();
            Set<String> layerKeys = layerMap.keySet();
            boolean hasBg = boundZip.isHasBgLayer();
            for (String key : layerKeys) {
                AELayerVO layerVO = layerMap.get(key);
                if (layerVO == null) continue;

                int layerType = Integer.parseInt(key);
                int jsonNo = layerVO.getJsonNO();
                // A jsonNo outside the array gives a null drawable, and the drawable layers below
                // then skip that layer.
                LSOAeDrawable layerDrawable = jsonNo >= 0 && jsonNo < lsoAeDrawableAry.length ? lsoAeDrawableAry[jsonNo] : null;
                String bgLayerPath = layerVO.getBgPath();
                String layerVideoColorPath = layerVO.getMvColorPath();
                String layerVideoMaskPath = layerVO.getMvMaskPath();

                // With a background, keys 1 to 5 map to the first to fifth layers. Without one,
                // key n goes to layer n+1: key 1 becomes the second layer, key 4 the fifth, and
                // key 5 gets the unsupported toast.
                if (hasBg) {
                    if (layerType == 1) {
                        // 背景图层
                        try {
                            // An invalid background path is skipped. IOException is caught here,
                            // so the remaining layers are still built.
                            if (FileExtensionUtils.isValidFile(bgLayerPath)) {
                                compositionView.addFirstLayer(bgLayerPath);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (layerType == 2) {
                        // LSOAeDrawable图层
                        if (layerDrawable != null) {
                            compositionView.addSecondLayer(layerDrawable);
                        }
                    } else if (layerType == 3) {
                        // MV视频图层（颜色+遮罩）
                        if (FileExtensionUtils.isValidFile(layerVideoColorPath) && FileExtensionUtils.isValidFile(layerVideoMaskPath)) {
                            compositionView.addThirdLayer(layerVideoColorPath, layerVideoMaskPath);
                        }
                    } else if (layerType == 4) {
                        // LSOAeDrawable图层
                        if (layerDrawable != null) {
                            compositionView.addForthLayer(layerDrawable);
                        }
                    } else if (layerType == 5) {
                        // MV视频图层（颜色+遮罩）
                        if (FileExtensionUtils.isValidFile(layerVideoColorPath) && FileExtensionUtils.isValidFile(layerVideoMaskPath)) {
                            compositionView.addFifthLayer(layerVideoColorPath, layerVideoMaskPath);
                        }
                    } else {
                        // An unsupported key only shows a toast; its text replacements below still
                        // run.
                        ToastUtils.showLong(String.format("第%d图层暂时不支持叠加（最多支持五层），敬请期待！！！", layerType));
                    }

                } else {
                    if (layerType == 1) {
                        // LSOAeDrawable图层
                        if (layerDrawable != null) {
                            compositionView.addSecondLayer(layerDrawable);
                        }
                    } else if (layerType == 2) {
                        // MV视频图层（颜色+遮罩）
                        if (FileExtensionUtils.isValidFile(layerVideoColorPath) && FileExtensionUtils.isValidFile(layerVideoMaskPath)) {
                            compositionView.addThirdLayer(layerVideoColorPath, layerVideoMaskPath);
                        }
                    } else if (layerType == 3) {
                        // LSOAeDrawable图层
                        if (layerDrawable != null) {
                            compositionView.addForthLayer(layerDrawable);
                        }
                    } else if (layerType == 4) {
                        // MV视频图层（颜色+遮罩）
                        if (FileExtensionUtils.isValidFile(layerVideoColorPath) && FileExtensionUtils.isValidFile(layerVideoMaskPath)) {
                            compositionView.addFifthLayer(layerVideoColorPath, layerVideoMaskPath);
                        }
                    } else {
                        ToastUtils.showLong(String.format("第%d图层暂时不支持叠加（最多支持五层），敬请期待！！！", layerType));
                    }
                }

                // Text replacement runs for each layer that has replace items, whatever its layer
                // type.
                AEReplaceVO replaceVO = layerVO.getJsonReplace();
                if (replaceVO == null) continue;
                List<AEReplaceItemVO> replaceItemVOS = replaceVO.getRepItems();
                if (replaceItemVOS == null || replaceItemVOS.size() == 0) continue;

                // ----根据txt里面的顺序, 以及数量, 给替换相应的插值text---
                List<LSOAeText> jsonTextLs = lsoAeDrawableAry[0].getJsonTexts();
                // Texts always come from the first drawable, whatever this layer's jsonNo is.
                if (jsonTextLs == null || jsonTextLs.size() == 0) continue;

                // Replace items are paired with texts from the last text to the first. For
                // example, with 3 texts and 2 items, item 0 updates text 2 and item 1 updates text
                // 1. With 4 items, the fourth hits index -1 and the loop stops.
                int index = jsonTextLs.size();
                for (AEReplaceItemVO value : replaceItemVOS) {
                    index--;
                    // 小于0 结束循环
                    if (index < 0) break;

                    LSOAeText text = jsonTextLs.get(index);
                    // Each text is matched by its current string from the JSON, and the item's
                    // path is the new content.
                    lsoAeDrawableAry[0].updateTextWithJsonText(text.text, value.getPath());
                }
            }

            // Audio is added only for previews. An export gets the music by mixing musicPath after
            // completion.
            if (boundZip.getAudioAsset() != null && isPreview) {
                // 添加音频到画面中，预览用户能听到对应的声音.
                compositionView.addAeModuleAudio(boundZip.getAudioAsset());
            }

            if (isPreview) {
                // 预览/监听其进度等回调.
                compositionView.setPreviewLooping(true);
                compositionView.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
                    @Override
                    public void onLanSongSDKError(int errorCode) {
                        stopPreview();
                        dismissLoading();
                        clearScreenOn();
                        showAlert(getActivity(), "执行错误");
                    }
                });
                compositionView.setOnLanSongSDKRenderProgressListener(new OnLanSongSDKRenderProgressListener() {
                    @Override
                    public void onLanSongSDKRenderProgress(long presentationTimeUs, int percent) {
                        progressBar.setSecondaryProgress(percent);
                        updateLoading("渲染中" + percent + "%");
                        // At 99 percent or more the dialog closes and the screen-on flag is
                        // cleared. Because the view is running, togglePlayback(false) then calls
                        // resumePreview and shows the pause icon.
                        if (percent >= 99) {
                            dismissLoading();
                            clearScreenOn();
                            togglePlayback(false);
                        }
                    }
                });
                compositionView.setOnLanSongSDKProgressListener(new OnLanSongSDKProgressListener() {
                    @Override
                    public void onLanSongSDKProgress(long currentTimeUs, int percent) {
                        // The position label and primary progress follow playback. The secondary
                        // progress set above tracks rendering.
                        startTimeView.setText(TimeFormatter.format(currentTimeUs));
                        progressBar.setProgress(percent);
                    }
                });

                // layout验证通过且预览开启成功时才继续.
                if (compositionView.isLayoutValid() && compositionView.startPreview()) {
                    keepScreenOn();
                    togglePlayback(true);
                    progressBar.setProgress(0);
                    startTimeView.setText(TimeFormatter.format(0L));
                    // The end label is taken from the composition rather than from durationUs, so
                    // it reflects the layers that were actually built.
                    endTimeView.setText(TimeFormatter.format(compositionView.getAeDurationUs()));

                    playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_pause_ae));
                } else {
                    dismissLoading();
                    showAlert(getActivity(), "预览开启失败");
                }
            } else {
                compositionView.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
                    @Override
                    public void onLanSongSDKError(int errorCode) {
                        stopPreview();
                        dismissLoading();
                        clearScreenOn();
                        showAlert(getActivity(), "执行错误");
                    }
                });
                compositionView.setOnLanSongSDKExportProgressListener(new OnLanSongSDKExportProgressListener() {
                    @Override
                    public void onLanSongSDKExportProgress(long currentTimeUs, int percent) {
                        updateLoading("导出中" + percent + "%");
                    }
                });
                // 渲染后的结果回调.
                compositionView.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
                    @Override
                    public void onLanSongSDKCompleted(String dstVideo) {
                        // The run is cancelled and the play icon restored before the output file
                        // is checked.
                        stopPreview();
                        clearScreenOn();

                        playButton.setImageDrawable(ContextCompat.getDrawable(AEMakeUpActivity.this, R.drawable.icon_play_ae));
                        if (FileUtils.isFileExists(dstVideo)) {
                            // With music chosen, the rendered file goes through AudioMixer, and
                            // the mixed output path is what opens in the result screen.
                            if (!TextUtils.isEmpty(musicPath)) {
                                AudioMixer.getInstance().mix(dstVideo, musicPath, new MixListener() {
                                    @Override
                                    public void onSuccess(String outputPath) {
                                        dismissLoading();
                                        AeExportResultActivity.start(AEMakeUpActivity.this, outputPath);
                                        // This screen finishes after starting the result screen,
                                        // on both the mixed and the unmixed path.
                                        finish();
                                    }

                                    @Override
                                    public void onProgress(int timeMs, int totalTimeMs) {
                                        // Progress is in whole percent using integer math. For
                                        // example, 1500 ms of 6000 ms gives 150000 / 6000 = 25.
                                        updateLoading("导出中" + timeMs * 100 / totalTimeMs + "%");
                                    }
                                });
                            } else {
                                dismissLoading();
                                AeExportResultActivity.start(AEMakeUpActivity.this, dstVideo);
                                finish();
                            }

                        } else {
                            // A missing output file keeps the screen open so the user can try
                            // again.
                            dismissLoading();
                            ToastUtils.showShort("导出失败,目标文件不存在,请重试 ");
                        }

                    }
                });

                // layout验证通过且预览开启成功时才开始导出.
                if (compositionView.isLayoutValid() && compositionView.startPreview()) {
                    // startExport runs after startPreview has succeeded. If it returns false, the
                    // dialog closes and the screen-on flag is never set.
                    if (!compositionView.startExport()) {
                        ToastUtils.showShort("导出执行失败,请查看打印信息.");
                        dismissLoading();
                    } else {
                        keepScreenOn();
                    }
                } else {
                    // An invalid layout or a failed start leaves no flag set and only closes the
                    // dialog.
                    dismissLoading();
                    ToastUtils.showShort("导出失败");
                }
            }
        } catch (NumberFormatException e) {
            dismissLoading();
            ToastUtils.showShort("预览失败");
            e.printStackTrace();
        }
    }

    /**
     * toPause applies only while the view is running. When it is not running, a new preview render
     * starts whatever the argument is, which is how the play button starts the first preview.
     */
    private void togglePlayback(boolean toPause) {
        if (compositionView == null) return;

        if (!compositionView.isRunning()) {
            // 未开始
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_play_ae));
            // The play icon is shown here, and buildLayers switches it to pause once the preview
            // actually starts.
            startRender(true);
        } else if (toPause) {
            // 从播放状态切换为暂停状态
            compositionView.pausePreview();
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_play_ae));
        } else {
            // 从暂停状态切换为播放状态
            compositionView.resumePreview();
            playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_pause_ae));
        }
    }

    // 停止播放预览.
    private void stopPreview() {
        if (compositionView != null) {
            // cancel stops both previews and exports. startRender, the reset button, setMusic and
            // the error and completion callbacks all rely on this.
            compositionView.cancel();
        }
    }

    private void keepScreenOn() {
        // Set only after a preview or export starts successfully. It is cleared on error, on
        // completion, or when rendering reaches 99 percent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void clearScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release runs after the base class's onDestroy and frees the composition view's resources
        // when the screen is destroyed.
        if (compositionView != null) {
            compositionView.release();
        }// 销毁
    }
}
