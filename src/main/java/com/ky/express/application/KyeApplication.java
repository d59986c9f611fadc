package com.ky.express.application;

import android.app.Application;
import android.content.Context;

import com.ky.express.utils.KyeSys;
import com.ky.express.widget.FloatSpreadView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class KyeApplication extends Application {

    /**
     * Whether the address book may be read (1) or not (0); set by
     * AndroidSystemHelper.updateAllowContFlag and sent with shop orders.
     */
    public int allowContFlag;

    /**
     * The one floating ad view; HomePageFragment builds it once.
     */
    public FloatSpreadView floatSpreadView;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run later in this onCreate and afterwards can reach the context.
        KyeSys.setContext(this);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new ResourceImageDownloader(this))
                .build();
        // ImageLoader must be initialized once, before any adapter calls displayImage.
        ImageLoader.getInstance().init(config);
    }

    /**
     * UIL's downloader, which also reads "mipmap://<resource id>" from the app's resources, as
     * it reads "drawable://<resource id>".
     */
    private static class ResourceImageDownloader extends BaseImageDownloader {
        private static final String MIPMAP = "mipmap://";

        ResourceImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
            if (imageUri.startsWith(MIPMAP)) {
                return context.getResources().openRawResource(Integer.parseInt(imageUri.substring(MIPMAP.length())));
            }
            return super.getStreamFromOtherSource(imageUri, extra);
        }
    }
}
