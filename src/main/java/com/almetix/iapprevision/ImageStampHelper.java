/*
 * Builds text stamps, optionally with an icon bitmap, lays them over or under page bitmaps, and
 * reads and writes the results as image files. One shared instance holds the stamp style (width,
 * height, spacing, text size, colour, alignment). setStampStyle and setStampSpace change that
 * style, and drawStamp reads it each time it paints. createStampBitmap and createNamedStampBitmap
 * size a transparent canvas from the style and the parent size, and drawStamp puts the text along
 * its bottom edge. addStamp, mergeIntoFile and drawOntoFile combine bitmaps through composeBitmaps
 * or stackBitmapsVertically and write them with saveBitmap; addStamp and stackBitmapsVertically
 * recycle their input bitmaps. enableImageDrag separately gives an ImageView one-finger panning
 * and two-finger zooming through its image matrix.
 */
package com.almetix.iapprevision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ImageStampHelper {
    private static final String LOG_TAG = "iAppRevisionInnerUtil";
    /**
     * Created on the first getInstance call; every caller shares it, so a style change made by one
     * caller affects stamps drawn by all others.
     */
    private static ImageStampHelper instance;

    private int textSize = 20;
    private int textColor = Color.BLACK;
    private Align textAlign = Align.CENTER;
    /**
     * Minimum stamp width in pixels; the stamp widens to the parent width when the parent is
     * wider, and the right-aligned icon layout uses half of it as an offset.
     */
    private int stampWidth = 250;
    /**
     * Added, together with textSpace and space, to the parent height to give the stamp canvas its
     * extra band below the parent.
     */
    private int stampHeight = 15;
    private int textSpace = 10;
    /**
     * Gap between the text baseline (or the icon bottom) and the stamp's bottom edge; it also adds
     * to the canvas height.
     */
    private int space = 5;

    private ImageStampHelper() {
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static ImageStampHelper getInstance() {
        if (instance == null) {
            instance = new ImageStampHelper();
        }
        return instance;
    }

    /**
     * Turns on the view's drawing cache, which stays on, and returns the view's cached bitmap.
     */
    protected Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }

    public void setStampSpace(int space) {
        this.space = space;
    }

    /**
     * Replaces the whole style at once; later stamp calls pick up the new values because drawStamp
     * reads the fields at draw time.
     */
    public void setStampStyle(int timeTextWidth, int timeTextHeight, int timeTextSpace, int timeTextSize, int timeTextColor, Align timeAlign) {
        this.stampWidth = timeTextWidth;
        this.stampHeight = timeTextHeight;
        this.textSpace = timeTextSpace;
        this.textSize = timeTextSize;
        this.textColor = timeTextColor;
        this.textAlign = timeAlign;
    }

    /**
     * With the default style and a 300x400 bitmap, the stamp is 300 wide and 10+400+15+5 = 430
     * tall, so the result is 300x430 with centred text at baseline y=425, below the image. A null
     * bitmap returns null; otherwise the caller's bitmap is recycled and must not be used again.
     */
    public Bitmap addStamp(Bitmap bitmap, String text, boolean isBgWhite) {
        Bitmap time_bitmap;
        Bitmap result_bitmap = null;

        if (bitmap != null) {
            time_bitmap = createStampBitmap(bitmap.getWidth(), bitmap.getHeight(), text);
            float[] src_xy = new float[]{0, 0};
            float[] other_xy = new float[]{0, 0};
            result_bitmap = composeBitmaps(bitmap, time_bitmap, isBgWhite, src_xy, other_xy);
            // Recycling waits until composeBitmaps has copied both bitmaps into the new one.
            bitmap.recycle();
            time_bitmap.recycle();
        }

        return result_bitmap;
    }

    /**
     * The canvas spans the parent height plus the extra band, so when drawn at the parent's origin
     * the text falls below the parent's pixels rather than on them. The width is the larger of
     * stampWidth and parent_width, and a tie uses parent_width.
     */
    public Bitmap createStampBitmap(int parent_width, int parent_height, String text) {
        int stamp_width;
        if (stampWidth > parent_width)
            stamp_width = stampWidth;
        else
            stamp_width = parent_width;
        return drawStamp(stamp_width, textSpace + parent_height + stampHeight + space, text, null);
    }

    /**
     * Same sizing as createStampBitmap, but the minimum width grows by the icon width; e.g.
     * stampWidth 250 with a 40-pixel icon on a 200-wide parent gives 290. A null icon makes it
     * behave like createStampBitmap.
     */
    public Bitmap createNamedStampBitmap(int parent_width, int parent_height, Bitmap nameStampBmp, String text) {
        int stamp_width;
        int needWidth = stampWidth;
        if (nameStampBmp != null) {
            needWidth += nameStampBmp.getWidth();
        }
        if (needWidth > parent_width)
            stamp_width = needWidth;
        else
            stamp_width = parent_width;
        return drawStamp(stamp_width, textSpace + parent_height + stampHeight + space, text, nameStampBmp);
    }

    /**
     * Draws src and then otherBitmap onto a new ARGB_8888 bitmap that takes the larger width and
     * the larger height of the two, so otherBitmap covers src where they overlap. Each offset
     * array holds x then y; offsets do not enlarge the canvas, so content pushed past its size is
     * clipped. Neither input is recycled here.
     */
    protected Bitmap composeBitmaps(Bitmap src, Bitmap otherBitmap, boolean isBgWhite, float[] src_xy, float[] other_xy) {
        int new_bitmap_width;
        Bitmap new_bitmap;

        if (src.getWidth() > otherBitmap.getWidth()) {
            new_bitmap_width = src.getWidth();
        } else {
            new_bitmap_width = otherBitmap.getWidth();
        }

        new_bitmap = Bitmap.createBitmap(new_bitmap_width, ((src.getHeight() > otherBitmap.getHeight()) ? src.getHeight() : otherBitmap.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(new_bitmap);
        // Without the white fill, areas that neither bitmap covers stay fully transparent.
        if (isBgWhite)
            canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, src_xy[0], src_xy[1], null);
        canvas.drawBitmap(otherBitmap, other_xy[0], other_xy[1], null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return new_bitmap;
    }

    /**
     * Returns null if either dimension is zero or negative. Paint aligns text around the given x,
     * so the anchor is 0 for LEFT, width/2 for CENTER and width for RIGHT; the plain baseline is
     * height - space.
     */
    private Bitmap drawStamp(int width, int height, String text, Bitmap nameStampbitmap) {
        Bitmap bitmap = null;
        if (width > 0 && height > 0) {
            Canvas canvasTemp;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvasTemp = new Canvas(bitmap);
            // Clears the canvas to transparent so that only the text and icon hide what lies
            // beneath when composed.
            canvasTemp.drawColor(0);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(textAlign);
            if (textAlign == Align.LEFT) {
                if (nameStampbitmap != null) {
                    // Icon at x=0 with its bottom at height - space, and the text starting at its
                    // right edge with the baseline raised by half the icon height; e.g. height
                    // 430, space 5 and a 40x20 icon put the icon top at 405 and the baseline at
                    // 415.
                    canvasTemp.drawBitmap(nameStampbitmap, 0, height - space - nameStampbitmap.getHeight(), paint);
                    canvasTemp.drawText(text, nameStampbitmap.getWidth(), height - space - nameStampbitmap.getHeight() / 2, paint);
                } else {
                    canvasTemp.drawText(text, 0, height - space, paint);
                }
            } else if (textAlign == Align.CENTER) {
                if (nameStampbitmap != null) {
                    // The icon ends at the centre and the text is centred at width/2 plus the icon
                    // width; width 300 with a 40-wide icon puts the icon at 110..150 and the text
                    // centre at 190.
                    canvasTemp.drawBitmap(nameStampbitmap, width / 2 - nameStampbitmap.getWidth(), height - space - nameStampbitmap.getHeight(), paint);
                    canvasTemp.drawText(text, width / 2 + nameStampbitmap.getWidth(), height - space - nameStampbitmap.getHeight() / 2, paint);
                } else {
                    canvasTemp.drawText(text, width / 2, height - space, paint);
                }
            } else if (textAlign == Align.RIGHT) {
                if (nameStampbitmap != null) {
                    // The icon's left edge is width - iconWidth - stampWidth/2, e.g. 300 - 40 -
                    // 125 = 135, while the text ends at the right edge.
                    canvasTemp.drawBitmap(nameStampbitmap, width - nameStampbitmap.getWidth() - stampWidth / 2, height - space - nameStampbitmap.getHeight(), paint);
                    canvasTemp.drawText(text, width, height - space - nameStampbitmap.getHeight() / 2, paint);
                } else {
                    canvasTemp.drawText(text, width, height - space, paint);
                }
            }
        }
        return bitmap;
    }

    /**
     * Replaces any touch listener already on the view and consumes every event. Each gesture
     * starts from savedMatrix, a copy of the image matrix taken at touch-down, so each move
     * rebuilds the transform from that copy rather than adding to the previous move.
     */
    public void enableImageDrag(final ImageView move_view) {
        move_view.setOnTouchListener(new View.OnTouchListener() {
            private static final int MODE_NONE = 0;
            private static final int MODE_DRAG = 1;
            private static final int MODE_ZOOM = 2;

            // Scratch array for the nine matrix entries, read once on each drag move.
            private float[] matrixValues = new float[9];
            // The image's start position and scaled size, plus the pending drag offset, kept as
            // fields so checkBounds can read and clamp them.
            private float imageX;
            private float imageY = 0f;
            private float dragDeltaX;
            private float dragDeltaY;
            private float scaledWidth;
            private float scaledHeight = 0f;

            // Finger distance when the second finger went down, used as the divisor for the zoom
            // factor.
            private float oldDistance;
            private PointF startPoint = new PointF();
            private Matrix currentMatrix = new Matrix();
            private Matrix savedMatrix = new Matrix();
            // Null until a zoom first starts, which happens only when the fingers are more than 10
            // pixels apart.
            private PointF midPoint;
            private int mode = MODE_NONE;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Masking off the pointer index lets POINTER_DOWN and POINTER_UP match whichever
                // finger caused them.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: //第一个手指下
                        mode = MODE_DRAG;

                        // 会将move_view保存的matrix参数复制到savedMatrix
                        savedMatrix.set(move_view.getImageMatrix());
                        // The drag offset is measured from this touch-down point.
                        startPoint.set(motionEvent.getX(), motionEvent.getY());

                        break;

                    case MotionEvent.ACTION_POINTER_DOWN: //第二个手指下
                        // spacing returns 0 for a single pointer, so this cannot switch to zoom
                        // mode.
                        oldDistance = spacing(motionEvent);
                        // 两个手指的间距大于10时，计算两个手指间的中间点，才进入缩放
                        if (oldDistance > 10f) {
                            mode = MODE_ZOOM;
                            midPoint = midPoint(motionEvent);

                            // 会将move_view保存的matrix参数复制到savedMatrix
                            savedMatrix.set(move_view.getImageMatrix());
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:  //动作会重复触发
                        // Matrix scale type is needed for the ImageView to draw with
                        // setImageMatrix.
                        move_view.setScaleType(ImageView.ScaleType.MATRIX);
                        if (mode == MODE_DRAG) {
                            currentMatrix.set(savedMatrix);
                            currentMatrix.getValues(matrixValues);
                            imageX = matrixValues[Matrix.MTRANS_X];
                            imageY = matrixValues[Matrix.MTRANS_Y];
                            // Scaled size is the matrix scale times the drawable's intrinsic size,
                            // so dragging requires the ImageView to have a drawable.
                            scaledWidth = matrixValues[Matrix.MSCALE_X] * ((ImageView) view).getDrawable().getIntrinsicWidth();
                            scaledHeight = matrixValues[Matrix.MSCALE_Y] * ((ImageView) view).getDrawable().getIntrinsicHeight();
                            dragDeltaX = motionEvent.getX() - startPoint.x;
                            dragDeltaY = motionEvent.getY() - startPoint.y;

                            // Clamps the offset so the image stays inside the view; e.g. imageX 20
                            // with a drag of -50 becomes -20, which stops the left edge at 0. The
                            // right-edge check runs last, so when the image is wider than the view
                            // the right-edge clamp wins.
                            checkBounds(view, true);
                            currentMatrix.postTranslate(dragDeltaX, dragDeltaY);

                        } else if (mode == MODE_ZOOM && iAppRevisionView.isRevisionImgCanZoom) {
                            float endDis = spacing(motionEvent); // 结束距离
                            if (endDis > 10f) { // 双指间距大于10
                                // Fingers that start 100 pixels apart and move to 150 give a
                                // factor of 1.5 applied to the saved matrix.
                                float scale = endDis / oldDistance; // 得到缩放倍数

                                currentMatrix.set(savedMatrix);

                                /* 例如view 的宽度，2屏宽，滑动到了3分之一屏
                                 四点可以认为 x0=0,y0=0,x1=2w,y1=2h 滑动后，x0=w1,y0=h1,x1=w2,y1=h2
								 w1-x0/x1-x0 = w2-x0/x1-x0 这么一个比例关系来源于 (w1 + w2)/2 = x0 + x1 /2  即中心点不变
								*/
                                // 函数原型 public boolean postScale (float sx, float sy, float px, float py)
                                // 当调用 该函数时，源码中会将x和y轴的缩放因子值分别赋值为 sx sy; 且x y 方向上的平移量变为（px - sx * px, py - sy * py）
                                currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y); // 缩放

                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP: //一个手指抬起
                    case MotionEvent.ACTION_POINTER_UP: //第二个手指抬起
                        // After either finger lifts, moves do nothing until a new first-finger
                        // down starts another drag.
                        mode = MODE_NONE;
                        break;
                }

                // Pushed to the view after every event, including down and up, so the view always
                // shows the last transform computed.
                move_view.setImageMatrix(currentMatrix);
                return true;
            }

            /**
             * 两点的距离
             */
            private float spacing(MotionEvent event) {
                // Returns 0 when fewer than two pointers are down.
                if (event.getPointerCount() >= 2) {
                    float x = event.getX(1) - event.getX(0);
                    float y = event.getY(1) - event.getY(0);

                    return (float) Math.sqrt(x * x + y * y);
                } else {
                    return 0f;
                }
            }

            /**
             * 两点的中点
             */
            private PointF midPoint(MotionEvent event) {
                // Needs two pointers; it is called only after spacing measured more than 10, which
                // implies two pointers are down.
                float x = event.getX(1) + event.getX(0);
                float y = event.getY(1) + event.getY(0);

                return new PointF(x / 2, y / 2);
            }

            /**
             * 限制图片的移动范围
             *
             * @param correct 手指移动的距离是否能达到最大值
             */
            private boolean checkBounds(View view, boolean correct) {
                // Checks each edge of the moved image against the view; with correct set, the
                // offset is rewritten so that edge lands exactly on the view edge. The result is
                // false if any edge was out, but is forced back to true when the corrected left or
                // top edge sits at 0.
                boolean inBounds = true;
                // 图片移动后超出左边界
                if (imageX + dragDeltaX < 0) {
                    if (correct) {
                        dragDeltaX = -imageX;
                    }
                    inBounds = false;
                }
                // 图片移动后超出右边界
                if (imageX + dragDeltaX + scaledWidth > view.getWidth()) {
                    if (correct) {
                        dragDeltaX = view.getWidth() - imageX - scaledWidth;
                    }
                    inBounds = false;
                }

                // 图片移动后超出上边界
                if (imageY + dragDeltaY < 0) {
                    if (correct) {
                        dragDeltaY = -imageY;
                    }
                    inBounds = false;
                }

                // 图片移动后超出下边界
                if (imageY + dragDeltaY + scaledHeight > view.getHeight()) {
                    if (correct) {
                        dragDeltaY = view.getHeight() - imageY - scaledHeight;
                    }
                    inBounds = false;
                }

                if (imageX + dragDeltaX == 0 || imageY + dragDeltaY == 0) {
                    inBounds = true;
                }

                return inBounds;
            }

        });
    }

    /**
     * An existing file is decoded, the new bitmap is stacked below it, and the result is saved as
     * PNG. Deleting first is required because saveBitmap with false skips existing files. Both
     * inputs are recycled on that path. A file that does not decode is replaced by the bitmap.
     * Returns null when the file could not be written.
     */
    public Bitmap mergeIntoFile(String file_path, Bitmap bitmap) {
        File file = new File(file_path);
        Bitmap old_bitmap = file.exists() ? decodeFileBytes(file) : null;

        if (old_bitmap != null) {
            Bitmap stacked_bitmap = stackBitmapsVertically(old_bitmap, bitmap, true);
            file.delete();
            return saveBitmap(file_path, stacked_bitmap, Bitmap.CompressFormat.PNG, false) ? stacked_bitmap : null;
        } else {
            // On this branch the returned bitmap is the caller's own instance and is not recycled.
            return saveBitmap(file_path, bitmap, Bitmap.CompressFormat.PNG, true) ? bitmap : null;
        }

    }

    /**
     * Overlays the bitmap at the origin on white. The delete is needed for the same reason as in
     * mergeIntoFile. The caller's bitmap is never recycled here. A file that does not decode is
     * replaced by the bitmap. Returns whether the file was written.
     */
    public boolean drawOntoFile(String file_path, Bitmap bitmap) {
        File file = new File(file_path);
        Bitmap old_bitmap = file.exists() ? decodeFileBytes(file) : null;

        if (old_bitmap != null) {
            Bitmap new_bitmap;
            float[] src_xy = new float[]{0, 0};
            float[] other_xy = new float[]{0, 0};
            new_bitmap = composeBitmaps(old_bitmap, bitmap, true, src_xy, other_xy);
            file.delete();
            boolean saved = saveBitmap(file_path, new_bitmap, Bitmap.CompressFormat.PNG, false);
            // Only the file is kept, so the composed bitmap is released once it has been written.
            new_bitmap.recycle();
            return saved;
        } else {
            return saveBitmap(file_path, bitmap, Bitmap.CompressFormat.PNG, true);
        }
    }

    /**
     * Places second_bitmap directly under first_bitmap on a canvas as wide as the wider one;
     * 300x400 over 250x100 gives 300x500, with the second bitmap drawn at y=400. Both inputs are
     * recycled.
     */
    public Bitmap stackBitmapsVertically(Bitmap first_bitmap, Bitmap second_bitmap, boolean bgWhite) {
        int maxWidth = (first_bitmap.getWidth() > second_bitmap.getWidth()) ? first_bitmap.getWidth() : second_bitmap.getWidth();
        int new_height = first_bitmap.getHeight() + second_bitmap.getHeight();
        Bitmap new_bitmap = Bitmap.createBitmap(maxWidth, new_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(new_bitmap);
        if (bgWhite)
            canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(first_bitmap, 0, 0, null);
        canvas.drawBitmap(second_bitmap, 0, first_bitmap.getHeight(), null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        first_bitmap.recycle();
        second_bitmap.recycle();
        return new_bitmap;
    }

    /**
     * Scans columns from the left and the right, and rows from the top and the bottom, for the
     * first line holding a non-zero pixel, then crops between them. An empty bitmap, or one with
     * no content, gives a span with no width and returns null. E.g. content in columns 5..9 of a
     * 20-wide bitmap gives minX 4 and maxX 10, so the crop covers columns 4..9.
     */
    protected Bitmap cropToContent(Bitmap bitmap, boolean bgWhite) {
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }

        int minX = 0;
        int maxX = bitmap.getWidth() - 1;
        int minY = 0;
        int maxY = bitmap.getHeight() - 1;

        int pixel;
        int count;
        int line;

        // 每个方向记录遇到内容之前的最后一条空白行/列
        //Min X
        for (line = 0; line < bitmap.getWidth(); line++) {
            pixel = 0;
            for (count = 0; count < bitmap.getHeight(); count++) {
                // Only the value 0 (fully transparent) counts as blank, so opaque white or black
                // pixels count as content.
                if (bitmap.getPixel(line, count) != 0) {
                    pixel = bitmap.getPixel(line, count);
                    break;
                }
            }

            if (pixel != 0) {
                break;
            }
            minX = line;
        }

        //Min Y
        for (line = 0; line < bitmap.getHeight(); line++) {
            pixel = 0;
            for (count = 0; count < bitmap.getWidth(); count++) {
                if (bitmap.getPixel(count, line) != 0) {
                    pixel = bitmap.getPixel(count, line);
                    break;
                }
            }

            if (pixel != 0) {
                break;
            }
            minY = line;
        }

        //Max X
        for (line = bitmap.getWidth() - 1; line >= 0; line--) {
            pixel = 0;
            for (count = 0; count < bitmap.getHeight(); count++) {
                if (bitmap.getPixel(line, count) != 0) {
                    pixel = bitmap.getPixel(line, count);
                    break;
                }
            }

            if (pixel != 0) {
                break;
            }
            maxX = line;
        }

        //Max Y
        for (line = bitmap.getHeight() - 1; line >= 0; line--) {
            pixel = 0;
            for (count = 0; count < bitmap.getWidth(); count++) {
                if (bitmap.getPixel(count, line) != 0) {
                    pixel = bitmap.getPixel(count, line);
                    break;
                }
            }

            if (pixel != 0) {
                break;
            }
            maxY = line;
        }

        if (maxX - minX <= 0 || maxY - minY <= 0) {
            return null;
        }

        if (bgWhite) {
            // The crop is drawn over white in a new bitmap of the same config, so transparent
            // pixels become white; the intermediate crop is then recycled.
            Bitmap bmp = Bitmap.createBitmap(bitmap, minX, minY, maxX - minX, maxY - minY);
            Bitmap whiteBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
            Canvas canvas = new Canvas(whiteBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bmp, 0, 0, null);
            bmp.recycle();
            return whiteBitmap;
        } else {
            return Bitmap.createBitmap(bitmap, minX, minY, maxX - minX, maxY - minY);
        }
    }

    /**
     * An existing file is never overwritten unless isDeleteExistFile is set. PNG ignores the
     * quality of 75. Errors are printed, and the result says whether the file was written.
     */
    public boolean saveBitmap(String filePath, Bitmap bitmap,
                              Bitmap.CompressFormat format, boolean isDeleteExistFile) {
        FileOutputStream fos;

        File file = new File(filePath);
        if (isDeleteExistFile) {
            if (file.exists()) {
                file.delete();
            }
        }
        if (!file.exists()) {
            try {
                fos = new FileOutputStream(file);
                boolean written = bitmap.compress(format, 75, fos);
                fos.close();
                return written;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns null if the asset cannot be opened; BitmapFactory also gives null for data it cannot
     * decode.
     */
    protected Bitmap loadAssetBitmap(Context context, String name) {
        Bitmap bitmap = null;
        try {
            InputStream is = context.getResources().getAssets().open(name);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reads the whole file into memory in 1000-byte chunks and then decodes it. Returns null if
     * the file is missing, if decoding fails, or if a read error occurs, which is logged.
     */
    protected Bitmap decodeFileBytes(File file) {
        Bitmap bitmap = null;
        try {
            if (file.exists()) {
                ByteArrayOutputStream out;
                try (FileInputStream stream = new FileInputStream(file)) {
                    int size = 1000; // buffer 1k
                    out = new ByteArrayOutputStream(size);
                    byte[] buffer = new byte[size];
                    int count = 0;

                    while ((count = stream.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                out.close();

                byte[] read_byte = out.toByteArray();

                bitmap = BitmapFactory.decodeByteArray(read_byte, 0, read_byte.length);
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "getBytesFromFile==" + e.toString());
        }
        return bitmap;
    }

    /**
     * The getters expose the current style so callers can match the stamp geometry.
     */
    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public Align getTextAlign() {
        return textAlign;
    }

    public int getStampWidth() {
        return stampWidth;
    }

    public int getStampHeight() {
        return stampHeight;
    }

    public int getTextSpace() {
        return textSpace;
    }

    public int getSpace() {
        return space;
    }

}
