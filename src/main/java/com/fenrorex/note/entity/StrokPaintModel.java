/*
 * Describes a drawing as plain beans nested to match a JSON layout: the model holds a list of
 * strokes, and each stroke carries an id string, a single laser point, its point list, a path
 * descriptor and the tools used to draw it. The tools nest a paint description, which in turn
 * nests a locales holder. Nothing here computes anything; every class only stores values through
 * getter and setter pairs, so the shape of the data is the whole contract.
 */
package com.fenrorex.note.entity;

import java.util.List;

/**
 * Each field name matches a key in the samples below, so renaming a field breaks that
 * correspondence with the data.
 */
public class StrokPaintModel {


    /**
     * Null until set; getStrokesList returns the stored list itself, not a copy.
     */
    private List<StrokesListBean> strokesList;

    public List<StrokesListBean> getStrokesList() {
        return strokesList;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through this model.
     */
    public void setStrokesList(List<StrokesListBean> strokesList) {
        this.strokesList = strokesList;
    }

    /**
     * Static nested class, so instances need no enclosing StrokPaintModel and can be created on
     * their own.
     */
    public static class StrokesListBean {
        /**
         * laserPoint : {"x":21400,"y":548}
         * pointList : [{"x":69100,"y":860},{"x":68824,"y":911},{"x":68820,"y":955},{"x":68748,"y":1002},{"x":68748,"y":1015},{"x":68720,"y":1097},{"x":68620,"y":1269},{"x":68592,"y":1300},{"x":68556,"y":1330},{"x":68520,"y":1387},{"x":68492,"y":1423},{"x":68416,"y":1503},{"x":68392,"y":1527},{"x":68316,"y":1610},{"x":68292,"y":1631},{"x":68264,"y":1670},{"x":68220,"y":1710},{"x":68188,"y":1739},{"x":68148,"y":1776},{"x":68116,"y":1822},{"x":68036,"y":1908},{"x":67980,"y":1930},{"x":67928,"y":1987},{"x":67776,"y":2131},{"x":67760,"y":2146},{"x":67704,"y":2189},{"x":67704,"y":2190},{"x":67620,"y":2287},{"x":67568,"y":2333},{"x":67520,"y":2385},{"x":67476,"y":2419},{"x":67416,"y":2482},{"x":67364,"y":2543},{"x":67316,"y":2582},{"x":67276,"y":2630},{"x":67236,"y":2683},{"x":67032,"y":2896},{"x":66976,"y":2940},{"x":66924,"y":3023},{"x":66512,"y":3536},{"x":66192,"y":3995},{"x":66168,"y":4027},{"x":65972,"y":4380},{"x":65920,"y":4433},{"x":65872,"y":4532},{"x":65824,"y":4591},{"x":65800,"y":4646},{"x":65756,"y":4692},{"x":65672,"y":4822},{"x":64852,"y":6147},{"x":64716,"y":6340},{"x":63988,"y":7415},{"x":63884,"y":7519},{"x":63520,"y":8019},{"x":63444,"y":8095},{"x":63248,"y":8440},{"x":63176,"y":8567},{"x":62704,"y":9055}]
         * strokesPath : {"isSimplePath":true,"mNativePath":89964688}
         * strokesTools : {"paintType":1,"strokePaint":{"mBidiFlags":2,"mCompatScaling":1,"mHasCompatScaling":false,"mInvCompatScaling":1,"mLocales":{"mList":["en-US"],"mStringRepresentation":"en-US"},"mNativeColorFilter":0,"mNativePaint":131059720,"mNativeShader":0,"mNativeTypeface":0},"strokeState":0,"strokesColor":"#000000","strokesWidth":1}
         * tid : 128e9e0c-a216-4234-bf44-9377c157c315
         */

        private LaserPointBean laserPoint;
        private StrokesPathBean strokesPath;
        private StrokesToolsBean strokesTools;
        /**
         * Kept as an opaque string; no format is checked here.
         */
        private String tid;
        /**
         * Points in stored order; nothing here sorts, validates or limits them, and the list may
         * be null or empty.
         */
        private List<PointListBean> pointList;

        /**
         * Separate from pointList: a single point object, read and written independently of the
         * list.
         */
        public LaserPointBean getLaserPoint() {
            return laserPoint;
        }

        public void setLaserPoint(LaserPointBean laserPoint) {
            this.laserPoint = laserPoint;
        }

        public StrokesPathBean getStrokesPath() {
            return strokesPath;
        }

        public void setStrokesPath(StrokesPathBean strokesPath) {
            this.strokesPath = strokesPath;
        }

        public StrokesToolsBean getStrokesTools() {
            return strokesTools;
        }

        public void setStrokesTools(StrokesToolsBean strokesTools) {
            this.strokesTools = strokesTools;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public List<PointListBean> getPointList() {
            return pointList;
        }

        public void setPointList(List<PointListBean> pointList) {
            this.pointList = pointList;
        }

        /**
         * The same two int coordinates as PointListBean but a distinct type, so one cannot be
         * passed where the other is expected.
         */
        public static class LaserPointBean {
            /**
             * x : 21400
             * y : 548
             */

            private int x;
            private int y;

            public int getX() {
                return x;
            }

            public void setX(int x) {
                this.x = x;
            }

            public int getY() {
                return y;
            }

            public void setY(int y) {
                this.y = y;
            }
        }

        /**
         * Describes the stroke's path by a flag and a numeric handle; both are only stored here,
         * never used to build a path.
         */
        public static class StrokesPathBean {
            /**
             * isSimplePath : true
             * mNativePath : 89964688
             */

            private boolean isSimplePath;
            /**
             * Declared long so values beyond the int range are held without overflow.
             */
            private long mNativePath;

            /**
             * Under JavaBeans naming, isIsSimplePath and setIsSimplePath expose a property named
             * isSimplePath, the same as the field.
             */
            public boolean isIsSimplePath() {
                return isSimplePath;
            }

            public void setIsSimplePath(boolean isSimplePath) {
                this.isSimplePath = isSimplePath;
            }

            public long getMNativePath() {
                return mNativePath;
            }

            public void setMNativePath(long mNativePath) {
                this.mNativePath = mNativePath;
            }
        }

        /**
         * Settings the stroke was drawn with: a paint type, a state, a colour string, a width and
         * the nested paint description.
         */
        public static class StrokesToolsBean {
            /**
             * paintType : 1
             * strokePaint : {"mBidiFlags":2,"mCompatScaling":1,"mHasCompatScaling":false,"mInvCompatScaling":1,"mLocales":{"mList":["en-US"],"mStringRepresentation":"en-US"},"mNativeColorFilter":0,"mNativePaint":131059720,"mNativeShader":0,"mNativeTypeface":0}
             * strokeState : 0
             * strokesColor : #000000
             * strokesWidth : 1
             */

            private int paintType;
            /**
             * May be null when the data has no paint entry, so callers reading its fields must
             * check first.
             */
            private StrokePaintBean strokePaint;
            private int strokeState;
            /**
             * Held as text in the form the sample shows; nothing here parses it into a colour
             * value.
             */
            private String strokesColor;
            /**
             * Whole numbers only; a fractional width in the data would not fit this int.
             */
            private int strokesWidth;

            public int getPaintType() {
                return paintType;
            }

            public void setPaintType(int paintType) {
                this.paintType = paintType;
            }

            public StrokePaintBean getStrokePaint() {
                return strokePaint;
            }

            public void setStrokePaint(StrokePaintBean strokePaint) {
                this.strokePaint = strokePaint;
            }

            public int getStrokeState() {
                return strokeState;
            }

            public void setStrokeState(int strokeState) {
                this.strokeState = strokeState;
            }

            public String getStrokesColor() {
                return strokesColor;
            }

            public void setStrokesColor(String strokesColor) {
                this.strokesColor = strokesColor;
            }

            public int getStrokesWidth() {
                return strokesWidth;
            }

            public void setStrokesWidth(int strokesWidth) {
                this.strokesWidth = strokesWidth;
            }

            /**
             * Mirrors a paint object's fields as plain values; the numeric handles in it are only
             * stored and never resolved here.
             */
            public static class StrokePaintBean {
                /**
                 * mBidiFlags : 2
                 * mCompatScaling : 1.0
                 * mHasCompatScaling : false
                 * mInvCompatScaling : 1.0
                 * mLocales : {"mList":["en-US"],"mStringRepresentation":"en-US"}
                 * mNativeColorFilter : 0
                 * mNativePaint : 131059720
                 * mNativeShader : 0
                 * mNativeTypeface : 0
                 */

                private int mBidiFlags;
                /**
                 * Double rather than int because the sample gives these values as decimals such as
                 * 1.0.
                 */
                private double mCompatScaling;
                private boolean mHasCompatScaling;
                private double mInvCompatScaling;
                /**
                 * Nested holder for the locale list and its single string form.
                 */
                private MLocalesBean mLocales;
                private int mNativeColorFilter;
                /**
                 * Long like mNativePath, while the colour filter, shader and typeface handles
                 * below are ints.
                 */
                private long mNativePaint;
                private int mNativeShader;
                private int mNativeTypeface;

                public int getMBidiFlags() {
                    return mBidiFlags;
                }

                public void setMBidiFlags(int mBidiFlags) {
                    this.mBidiFlags = mBidiFlags;
                }

                public double getMCompatScaling() {
                    return mCompatScaling;
                }

                public void setMCompatScaling(double mCompatScaling) {
                    this.mCompatScaling = mCompatScaling;
                }

                /**
                 * The boolean accessor uses the is prefix, unlike the get accessors beside it.
                 */
                public boolean isMHasCompatScaling() {
                    return mHasCompatScaling;
                }

                public void setMHasCompatScaling(boolean mHasCompatScaling) {
                    this.mHasCompatScaling = mHasCompatScaling;
                }

                public double getMInvCompatScaling() {
                    return mInvCompatScaling;
                }

                public void setMInvCompatScaling(double mInvCompatScaling) {
                    this.mInvCompatScaling = mInvCompatScaling;
                }

                public MLocalesBean getMLocales() {
                    return mLocales;
                }

                public void setMLocales(MLocalesBean mLocales) {
                    this.mLocales = mLocales;
                }

                public int getMNativeColorFilter() {
                    return mNativeColorFilter;
                }

                public void setMNativeColorFilter(int mNativeColorFilter) {
                    this.mNativeColorFilter = mNativeColorFilter;
                }

                /**
                 * Returns the stored long unchanged; it is not used to reach any native object
                 * here.
                 */
                public long getMNativePaint() {
                    return mNativePaint;
                }

                public void setMNativePaint(long mNativePaint) {
                    this.mNativePaint = mNativePaint;
                }

                public int getMNativeShader() {
                    return mNativeShader;
                }

                public void setMNativeShader(int mNativeShader) {
                    this.mNativeShader = mNativeShader;
                }

                public int getMNativeTypeface() {
                    return mNativeTypeface;
                }

                public void setMNativeTypeface(int mNativeTypeface) {
                    this.mNativeTypeface = mNativeTypeface;
                }

                /**
                 * Keeps the locale tags both as a list and as one combined string; nothing here
                 * keeps the two in step.
                 */
                public static class MLocalesBean {
                    /**
                     * mList : ["en-US"]
                     * mStringRepresentation : en-US
                     */

                    private String mStringRepresentation;
                    private List<String> mList;

                    public String getMStringRepresentation() {
                        return mStringRepresentation;
                    }

                    public void setMStringRepresentation(String mStringRepresentation) {
                        this.mStringRepresentation = mStringRepresentation;
                    }

                    /**
                     * Returned by reference, so edits made through the returned list change this
                     * bean's list.
                     */
                    public List<String> getMList() {
                        return mList;
                    }

                    public void setMList(List<String> mList) {
                        this.mList = mList;
                    }
                }
            }
        }

        /**
         * One point of the stroke as an int x and y pair, in whatever units the data uses; nothing
         * here scales them.
         */
        public static class PointListBean {
            /**
             * x : 69100
             * y : 860
             */

            private int x;
            private int y;

            public int getX() {
                return x;
            }

            /**
             * Plain setter with no range check; any int is accepted.
             */
            public void setX(int x) {
                this.x = x;
            }

            public int getY() {
                return y;
            }

            public void setY(int y) {
                this.y = y;
            }
        }
    }
}
