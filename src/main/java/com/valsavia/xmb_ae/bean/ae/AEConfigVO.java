package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Settings of a json layer. Templates carry none yet, so a layer's config stays null.
 */
@Keep
public class AEConfigVO implements Serializable {
}
