package pl.droidsonroids.gif;

public final class R {
    public static final class attr {
        public static final int freezesAnimation = 2130968985;
        public static final int gifSource = 2130968988;
        public static final int isOpaque = 2130969034;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] GifTextureView;
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView;
        public static final int GifView_freezesAnimation = 0;

        private styleable() {
        }

        static {
            GifTextureView = new int[]{attr.gifSource, attr.isOpaque};
            GifView = new int[]{attr.freezesAnimation};
        }
    }
}
