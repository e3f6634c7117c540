package com.obbemex.shinetab;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Crops the picked image (intent data) and hands it over by "Type": 0/1 agent photo/logo files in the Profile
 * folder, 5/8/28 member photo (FamilyMemberMaster.MemPhoto of "polNo"), others the caller's static bitmap and view.
 * It never returns RESULT_OK: the callers would take that for a new pick under request code 0.
 */
public class ImageCropingView extends Activity {
    private static final String DB_PATH = "/data/data/com.obbemex.shinetab/databases/datafile.sqlite";
    // Type, class of the caller, its static Bitmap field (or null), its static ImageView field
    private static final String[][] TARGETS = {
            {"5", "PolicyInDetails", "memberphoto", "imagephoto"},
            {"6", "CocktailPlanOption", "everypgphoto", "imgEveryPagePhoto"},
            {"7", "CocktailPlanOption", "coverpgphoto", "imgCoverPagePhoto"},
            {"11", "AddProspect", "prospectphoto", "ProfileImageview"},
            {"12", "AddProspect", "panphoto", "PANImageview"},
            {"13", "AddProspect", "aadharfrontphoto", "AadharFrontImageview"},
            {"14", "AddProspect", "aadharbackphoto", "AadharBackImageview"},
            {"15", "AddProspect", "passportphoto", "PassportImageview"},
            {"16", "AddProspect", "signphoto", "SignImageview"},
            {"17", "SpecialLabhPlanResult", "coverpgphoto", "imgCoverPagePhoto"},
            {"18", "Plan_870", null, "imageUser"}};
    String type, polNo;
    CropView cropView;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_croping_view);
        // Prefixing "" turns a missing extra into the text "null", so the equals checks below
        // never throw and match no Type.
        type = "" + getIntent().getStringExtra("Type");
        polNo = getIntent().getStringExtra("polNo");
        String memName = getIntent().getStringExtra("memName");
        if (memName != null) {
            ((TextView) findViewById(R.id.lblHeading)).setText("Photo: " + memName);
        }
        cropView = (CropView) findViewById(R.id.cropView);
        try {
            bitmap = load(getIntent().getData());
            cropView.setBitmap(bitmap);
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), "Image can not be opened", Toast.LENGTH_LONG).show();
            goBack();
            return;
        }
        findViewById(R.id.btnRotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix m = new Matrix();
                m.postRotate(90);
                // Each rotation turns the current bitmap a further 90 degrees, and setBitmap
                // resets the selection to suit the new shape.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                cropView.setBitmap(bitmap);
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    save(cropView.crop());
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
                }
                // Runs even after a failed save, so the screen always closes and any error is
                // shown only as the toast.
                goBack();
            }
        });
    }

    private Bitmap load(Uri uri) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // The stream is opened twice because the bounds-only pass consumes it and returns no
        // pixels. If the bounds can't be read, outWidth is -1, the loop stops at 1 and the full
        // decode gives null.
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, o);
        in.close();
        o.inSampleSize = 1;
        // Decodes with the longest side at most 1600 px by doubling the sample size, which keeps
        // it a power of two as the decoder expects. For example, 4000x3000 goes 1, 2, 4 and
        // decodes at about 1000x750.
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1600) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        in = getContentResolver().openInputStream(uri);
        Bitmap b = BitmapFactory.decodeStream(in, null, o);
        in.close();
        if (b == null) {
            throw new Exception("not an image");
        }
        return b;
    }

    private void save(Bitmap crop) throws Exception {
        if (type.equals("0") || type.equals("1")) {
            // Types 0 and 1 take the centre square, at most 500 px, and keep both the square and
            // the round copy, as files and as MyProfile statics.
            Bitmap square = scale(squared(crop), 500);
            Bitmap round = circle(square);
            File dir = new ContextWrapper(getApplicationContext()).getDir("Profile", Context.MODE_PRIVATE);
            boolean photo = type.equals("0");
            write(square, new File(dir, photo ? "sphoto.png" : "slgo.png"));
            write(round, new File(dir, photo ? "photo.png" : "lgo.png"));
            setStatic("MyProfile", photo ? "sProfile" : "sLogo", square);
            setStatic("MyProfile", photo ? "cProfile" : "cLogo", round);
            return;
        }
        Bitmap result = scale(crop, 800);
        // Types 5, 8 and 28 replace the 800 px crop with a 250x250 circle taken from the centre
        // square and store it in the member row. Every other type keeps the scaled crop.
        if (Arrays.asList("5", "8", "28").contains(type)) {
            result = circle(Bitmap.createScaledBitmap(squared(crop), 250, 250, true));
            ContentValues cv = new ContentValues();
            cv.put("MemPhoto", DbBitmapUtility.getBytes(result));
            SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
            db.update("FamilyMemberMaster", cv, "PrimeKey=?", new String[]{"" + polNo});
            db.close();
            // Tells the list screen the photo changed. Type 8 also flags the dashboard list.
            setStatic(type.equals("28") ? "ListViewCommonLapse" : "ListViewCommon", "iphotochanged", 1);
            if (type.equals("8")) {
                setStatic("DashboardListViewCommon", "iphotochanged", 1);
            }
        }
        for (String[] t : TARGETS) {
            if (t[0].equals(type)) {
                // A null bitmap field (Plan_870) means only the caller's ImageView gets the
                // result.
                if (t[2] != null) {
                    setStatic(t[1], t[2], result);
                }
                ImageView view = (ImageView) getStatic(t[1], t[3]);
                if (view != null) {
                    view.setImageBitmap(result);
                }
            }
        }
    }

    // The callers are reached by name: a caller that is not part of the build is simply skipped
    private static void setStatic(String cls, String field, Object value) {
        try {
            Class.forName("com.obbemex.shinetab." + cls).getField(field).set(null, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any lookup failure, or a view not set yet, gives null, and save() then skips that view.
     */
    private static Object getStatic(String cls, String field) {
        try {
            return Class.forName("com.obbemex.shinetab." + cls).getField(field).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Centre square of the shorter side. For example, 400x300 gives offset (50,0) and a size of
     * 300x300.
     */
    private static Bitmap squared(Bitmap b) {
        int m = Math.min(b.getWidth(), b.getHeight());
        return Bitmap.createBitmap(b, (b.getWidth() - m) / 2, (b.getHeight() - m) / 2, m, m);
    }

    private static Bitmap scale(Bitmap b, int max) {
        // Only shrinks, returning the same bitmap when it already fits. For example, 1600x1200
        // with max 800 gives f=0.5 and 800x600.
        float f = Math.min(1f, max / (float) Math.max(b.getWidth(), b.getHeight()));
        return f < 1f ? Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * f), Math.round(b.getHeight() * f), true) : b;
    }

    private static Bitmap circle(Bitmap b) {
        Bitmap out = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Path path = new Path();
        // The radius is half the shorter side. The new ARGB_8888 bitmap starts transparent, so
        // everything outside the clip stays transparent.
        path.addCircle(b.getWidth() / 2f, b.getHeight() / 2f, Math.min(b.getWidth(), b.getHeight()) / 2f, Path.Direction.CCW);
        Canvas canvas = new Canvas(out);
        canvas.clipPath(path);
        canvas.drawBitmap(b, 0, 0, null);
        return out;
    }

    private static void write(Bitmap b, File file) throws Exception {
        FileOutputStream fos = new FileOutputStream(file);
        b.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
    }

    private void goBack() {
        finish();
        overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Shows the image fitted to the view with a selection frame: drag inside to move it, drag an edge or corner to size it.
     */
    public static class CropView extends View {
        private final RectF image = new RectF(), sel = new RectF();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap bitmap;
        private boolean left, top, right, bottom, move;
        private float lastX, lastY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void setBitmap(Bitmap b) {
            bitmap = b;
            sel.setEmpty();
            invalidate();
        }

        private boolean fit() {
            if (bitmap == null || getWidth() == 0) {
                return false;
            }
            // Fits the bitmap inside the view, centred with bands on the spare side. For example,
            // a 1000x800 view and a 1600x1200 bitmap give s=0.625, 1000x750, and a top of 25.
            float s = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            float w = bitmap.getWidth() * s, h = bitmap.getHeight() * s;
            image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            // Resets when a new bitmap arrived or the selection no longer lies within the image,
            // such as after a resize. It becomes a centred square 0.8 of the shorter side, 600x600
            // in the example above.
            if (sel.isEmpty() || !image.contains(sel)) {
                float m = Math.min(w, h) * 0.4f;
                sel.set(image.centerX() - m, image.centerY() - m, image.centerX() + m, image.centerY() + m);
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing can be drawn before layout gives the view a size.
            if (!fit()) {
                return;
            }
            canvas.drawBitmap(bitmap, null, image, null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x88000000);
            // Four bands above, below, left and right of the selection darken everything outside
            // it.
            canvas.drawRect(image.left, image.top, image.right, sel.top, paint);
            canvas.drawRect(image.left, sel.bottom, image.right, image.bottom, paint);
            canvas.drawRect(image.left, sel.top, sel.left, sel.bottom, paint);
            canvas.drawRect(sel.right, sel.top, image.right, sel.bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            canvas.drawRect(sel, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Edges within 32dp are grabbed, and the selection can't be sized below 64dp.
            float x = e.getX(), y = e.getY(), near = 32 * getResources().getDisplayMetrics().density, min = 2 * near;
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                left = Math.abs(x - sel.left) < near;
                right = Math.abs(x - sel.right) < near;
                top = Math.abs(y - sel.top) < near;
                bottom = Math.abs(y - sel.bottom) < near;
                // A touch inside the frame but away from all edges drags the whole selection.
                move = !(left || right || top || bottom) && sel.contains(x, y);
            } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                if (move) {
                    // The offset is clamped so the moved selection stays inside the image.
                    float dx = Math.max(image.left - sel.left, Math.min(image.right - sel.right, x - lastX));
                    float dy = Math.max(image.top - sel.top, Math.min(image.bottom - sel.bottom, y - lastY));
                    sel.offset(dx, dy);
                }
                // Each edge stays inside the image and at least min from the opposite edge.
                if (left) sel.left = Math.max(image.left, Math.min(x, sel.right - min));
                if (right) sel.right = Math.min(image.right, Math.max(x, sel.left + min));
                if (top) sel.top = Math.max(image.top, Math.min(y, sel.bottom - min));
                if (bottom) sel.bottom = Math.min(image.bottom, Math.max(y, sel.top + min));
                invalidate();
            }
            // Recorded on every event, so each drag step is measured from the previous event.
            lastX = x;
            lastY = y;
            return true;
        }

        Bitmap crop() {
            // Before layout the whole bitmap is returned uncropped.
            if (!fit()) {
                return bitmap;
            }
            // s maps view pixels back to bitmap pixels, for example 1.6 when a 1600 px wide bitmap
            // is shown 1000 px wide. The clamps keep rounding from running past the bitmap edge,
            // and Math.max(1, ...) keeps createBitmap from getting a zero size.
            float s = bitmap.getWidth() / image.width();
            int l = Math.max(0, Math.round((sel.left - image.left) * s)), t = Math.max(0, Math.round((sel.top - image.top) * s));
            int w = Math.min(bitmap.getWidth() - l, Math.round(sel.width() * s)), h = Math.min(bitmap.getHeight() - t, Math.round(sel.height() * s));
            return Bitmap.createBitmap(bitmap, l, t, Math.max(1, w), Math.max(1, h));
        }
    }
}
