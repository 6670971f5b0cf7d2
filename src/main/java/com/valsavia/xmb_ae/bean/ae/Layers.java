/*
 * Nested beans whose fields mirror the keys of a parsed text-layer JSON. Only one chain has
 * accessors: Layers.t to MyT.d to the MyD.k list to each MyK.s, ending at the String t of MyS. The
 * other nested classes hold package-private fields only. All nested classes are inner rather than
 * static, so each instance belongs to an instance of its enclosing class.
 */
package com.valsavia.xmb_ae.bean.ae;

import android.support.annotation.Keep;

import java.util.Arrays;
import java.util.List;

@Keep
public class Layers
{
    MyT t;

    public MyT getT()
    {
        return t;
    }

    public void setT(MyT t)
    {
        this.t = t;
    }


    /**
     * 调用例子:
     * MyS s = layers.getT().getD().getK().get(0).getS();
     * layers.getT().getD().getK().get(0).getS().getT()
     */
    public class MyT
    {
        /**
         * The private constructor lets only code inside Layers call it, and its fields have no
         * accessors.
         */
        class MyM
        {
            class MyA
            {
                int a;
                int ix;
                int[] k;

                private MyA()
                {
                }
            }

            MyA a;
            int g;

            private MyM()
            {
            }
        }

        MyD d;

        public MyD getD()
        {
            return d;
        }

        public void setD(MyD d)
        {
            this.d = d;
        }

        class MyP
        {
            private MyP()
            {
            }
        }

        public class MyD
        {
            public class MyK
            {
                public class MyS
                {
                    // Field names match the keys of the parsed JSON
                    float[] fc;
                    boolean of;
                    int s;
                    String f;
                    int j;
                    float lh;
                    int ls;
                    int[] sc;
                    int sw;
                    int tr;

                    String t;

                    public String getT()
                    {
                        return t;
                    }

                    public void setT(String t)
                    {
                        this.t = t;
                    }

                    @Override
                    public String toString()
                    {
                        // Lists all eleven fields, and Arrays.toString renders a null array as
                        // null.
                        return "MyS{" +
                                "s=" + s +
                                ", f='" + f + '\'' +
                                ", t='" + t + '\'' +
                                ", j=" + j +
                                ", tr=" + tr +
                                ", lh=" + lh +
                                ", ls=" + ls +
                                ", fc=" + Arrays.toString(fc) +
                                ", sc=" + Arrays.toString(sc) +
                                ", sw=" + sw +
                                ", of=" + of +
                                '}';
                    }

                }

                MyS s;
                /**
                 * This int t has no accessor and is separate from the String t that MyS.getT
                 * returns.
                 */
                int t;

                public MyS getS()
                {
                    return s;
                }

                public void setS(MyS s)
                {
                    this.s = s;
                }
            }

            List<MyK> k;

            /**
             * Returns the stored list itself, so a null field yields null and changes made through
             * the list affect this object.
             */
            public List<MyK> getK()
            {
                return k;
            }

            public void setK(List<MyK> k)
            {
                this.k = k;
            }
        }
    }

    /**
     * The fields alternate between MyO1 and MyO, two classes with identical fields, and Ks has no
     * accessors.
     */
    public class Ks
    {
        class MyO1
        {
            int a;
            int ix;
            int[] k;

            private MyO1()
            {
            }
        }

        class MyO
        {
            int a;
            int ix;
            int[] k;

            private MyO()
            {
            }
        }

        MyO1 a;
        MyO o;
        MyO1 p;
        MyO r;
        MyO1 s;
    }
}
