package com.ixlevel.doupai;

import android.provider.MediaStore;
import android.text.TextUtils;

import com.dmcbig.mediapicker.entity.Media;
import com.lansosdk.LanSongAe.LSOAeDrawable;
import com.lansosdk.LanSongAe.LSOAeImage;
import com.valsavia.xmb_ae.bean.ae.AELayerVO;
import com.valsavia.xmb_ae.bean.ae.AEReplaceItemVO;
import com.valsavia.xmb_ae.bean.ae.AEReplaceVO;
import com.valsavia.xmb_ae.bean.ae.AeReplaceType;
import com.valsavia.xmb_ae.bean.ae.AEZipVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns a template's replace items into slots for the slot strip and hands the filled slots back
 * to the template for rendering.
 */
public class AEReplaceHelper {

    /**
     * One slot per replace item: the text items first, then the image/video items, each in layer
     * order.
     */
    public static ArrayList<AeReplaceType> createReplaceTypes(AEZipVO zipVO) {
        ArrayList<AeReplaceType> types = new ArrayList<>();
        for (AEReplaceItemVO item : items(zipVO, true)) {
            types.add(new AeReplaceType(item.getType()));
        }
        for (AEReplaceItemVO item : items(zipVO, false)) {
            types.add(new AeReplaceType(item.getType()));
        }
        return types;
    }

    /**
     * Puts each picked file, in pick order, into the first empty slot that takes its kind (an
     * image slot an image, a video slot a video, an image/video slot either). Files left without
     * a slot are dropped.
     */
    public static ArrayList<AeReplaceType> mergeMedia(List<AeReplaceType> types, List<Media> medias) {
        ArrayList<AeReplaceType> result = new ArrayList<>(types);
        for (Media media : medias) {
            if (media == null || TextUtils.isEmpty(media.path)) continue;
            boolean video = media.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            for (AeReplaceType type : result) {
                boolean fits = type.getType() == AeReplaceType.IMAGE_OR_VIDEO
                        || type.getType() == (video ? AeReplaceType.VIDEO : AeReplaceType.IMAGE);
                if (fits && TextUtils.isEmpty(type.getValue())) {
                    type.setValue(media.path);
                    type.setMediaType(media.mediaType);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True when there is one slot per replace item and every slot has a value. The values are
     * then handed to the template's items in the strip's order (texts to text items, files to
     * image/video items), so a slot dragged to a new place renders there.
     */
    public static boolean isComplete(List<AeReplaceType> types, AEZipVO zipVO) {
        if (types == null || zipVO == null || types.size() != zipVO.total) return false;
        for (AeReplaceType type : types) {
            if (TextUtils.isEmpty(type.getValue())) return false;
        }
        Iterator<AEReplaceItemVO> texts = items(zipVO, true).iterator();
        Iterator<AEReplaceItemVO> files = items(zipVO, false).iterator();
        for (AeReplaceType type : types) {
            Iterator<AEReplaceItemVO> target = type.getType() == AeReplaceType.TEXT ? texts : files;
            if (target.hasNext()) {
                target.next().setPath(type.getValue());
            }
        }
        return true;
    }

    /**
     * Gives each json layer its loaded drawable (by jsonNO) and binds the layer's image/video
     * items, in order, to the drawable's image assets.
     */
    public static AEZipVO bindDrawables(AEZipVO zipVO, LSOAeDrawable[] drawables) {
        for (AELayerVO layer : zipVO.getLayerMap().values()) {
            int jsonNo = layer.getJsonNO();
            if (jsonNo < 0 || jsonNo >= drawables.length) continue;
            LSOAeDrawable drawable = drawables[jsonNo];
            layer.setJsonDrawable(drawable);
            AEReplaceVO replace = layer.getJsonReplace();
            if (replace == null) continue;
            List<LSOAeImage> images = drawable.getJsonImages();
            List<AEReplaceItemVO> medias = replace.getMediaItems();
            for (int i = 0; i < medias.size() && i < images.size(); i++) {
                drawable.updateImageWithPath(images.get(i).id, medias.get(i).getPath());
            }
        }
        return zipVO;
    }

    private static List<AEReplaceItemVO> items(AEZipVO zipVO, boolean texts) {
        List<AEReplaceItemVO> items = new ArrayList<>();
        for (AELayerVO layer : zipVO.getLayerMap().values()) {
            AEReplaceVO replace = layer.getJsonReplace();
            if (replace != null) {
                items.addAll(texts ? replace.getRepItems() : replace.getMediaItems());
            }
        }
        return items;
    }
}
