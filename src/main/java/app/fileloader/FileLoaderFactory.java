/*
 * A Glide ResourceDecoder that accepts any File model and returns it wrapped in a FileFetcher,
 * ignoring width, height and options.
 */
package app.fileloader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileLoaderFactory implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(File model, int width, int height, Options options) {
        return new FileFetcher(model);
    }

    @Override
    public boolean handles(File model, Options options) {
        return true;
    }
}
