package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

@Keep
public class Chars
{
    class MyData
    {
        private MyData()
        {
        }
    }

    // Field names match the keys of the parsed JSON
    String ch;
    MyData data;
    String fFamily;
    int size;
    String style;
    int w;


}
