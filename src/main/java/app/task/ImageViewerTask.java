package app.task;

import app.browse.ImageViewer;

/**
 * Posted by an ImageViewer; running it loads the viewer's current image.
 */
public final class ImageViewerTask implements Runnable {
    public final ImageViewer viewer;
    /**
     * The kind given by the poster; 4 is the load posted from onPause.
     */
    public final int kind;

    public ImageViewerTask(ImageViewer viewer, int kind) {
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public final void run() {
        viewer.loadImage(viewer.getList().get(viewer.getIndex()));
    }
}
