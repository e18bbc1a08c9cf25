/*
 * Coroutine body that loads an image for the watermark editor. It reads the image's pixel size
 * from the URI without decoding pixels. It then reads the EXIF orientation from a second stream
 * and swaps the size for quarter-turn rotations. Next it fits that size into 80% of the editor
 * view, centred, and writes the placement into rect. Finally it loads a bitmap of the fitted size
 * through Glide, blocking the calling thread, and stores it in target.element.
 */
package app.media;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.math.MathKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import java.io.InputStream;

import vip.qnjx.v.widget.WatermarkEditor;

public final class WatermarkLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {

	public final WatermarkEditor editor;
	public final Uri uri;
	public final RectF rect;
	/**
	 * Result holder shared with the caller; after a normal run its element is the loaded Bitmap.
	 */
	public final ObjectRef target;

	public WatermarkLoadTask(WatermarkEditor editor, Uri uri, RectF rect, ObjectRef target, Continuation continuation) {
		super(2, continuation);
		this.editor = editor;
		this.uri = uri;
		this.rect = rect;
		this.target = target;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		return new WatermarkLoadTask(editor, uri, rect, target, continuation);
	}

	/**
	 * Makes a fresh instance bound to the given continuation and runs its body at once.
	 */
	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		return ((WatermarkLoadTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the coroutine was resumed with a failure result.
		BindingAdapters.throwOnFailure(obj);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds, BitmapFactory fills outWidth and outHeight without allocating
		// pixels.
		options.inJustDecodeBounds = true;
		WatermarkEditor watermarkEditor = editor;
		Context context = watermarkEditor.getContext();
		Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
		Uri uri = this.uri;
		InputStream stream = ViewSnapshot.openStream(context, uri);
		if (stream != null) {
			try {
				BitmapFactory.decodeStream(stream, null, options);
			} catch (Throwable th) {
				try {
					throw th;
				} finally {
					BindingAdapters.closeFinally(stream, th);
				}
			}
			BindingAdapters.closeFinally(stream, null);
		}
		Context context2 = watermarkEditor.getContext();
		Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
		InputStream stream2 = ViewSnapshot.openStream(context2, uri);
		if (stream2 != null) {
			try {
				int t = new ExifInterface(stream2).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				// Rotated by 90 or 270 degrees: swap the decoded bounds
				if (t == 6 || t == 8) {
					int out = options.outWidth;
					options.outWidth = options.outHeight;
					options.outHeight = out;
				}
				Unit unit = Unit.INSTANCE;
			} catch (Throwable th3) {
				try {
					throw sneakyThrow(th3);
				} finally {
					BindingAdapters.closeFinally(stream2, th3);
				}
			}
			BindingAdapters.closeFinally(stream2, null);
		}
		float width = watermarkEditor.getViewWidth();
		float height = watermarkEditor.getViewHeight();
		// Each factor is the scale that makes the image fill 80% of the view along that axis; the
		// smaller one wins so the whole image fits. Example: view 1000x2000, image 2000x1000. Then
		// f = 800/2000 = 0.4 and h0 = 1600/1000 = 1.6, so width limits. That gives left 100, right
		// 900, scaled height 400, top (2000-400)/2 = 800 and bottom 1200.
		float f = (width * 0.8f) / ((float) options.outWidth);
		float h0 = (height * 0.8f) / ((float) options.outHeight);
		RectF rectF = rect;
		if (f < h0) {
			rectF.left = 0.1f * width;
			rectF.right = 0.9f * width;
			float nh = ((float) options.outHeight) * f;
			rectF.top = (height - nh) / 2.0f;
			rectF.bottom = (height + nh) / 2.0f;
		} else {
			// Height-limited case, including equal factors: the image spans 10% to 90% of the
			// height and is centred horizontally.
			f = h0;
			rectF.top = 0.1f * height;
			rectF.bottom = 0.9f * height;
			float nw = ((float) options.outWidth) * f;
			rectF.left = (width - nw) / 2.0f;
			rectF.right = (width + nw) / 2.0f;
		}
		// Glide's target is the fitted size, never larger than the source. In the example above it
		// is 2000*0.4 = 800 by 1000*0.4 = 400. When the view is larger than the image, f is above
		// 1 and both sides are clamped to the original.
		int nWidth = MathKt.roundToInt(options.outWidth * f);
		int outWidth = options.outWidth;
		if (nWidth > outWidth) {
			nWidth = outWidth;
		}
		int nHeight = MathKt.roundToInt(options.outHeight * f);
		int outHeight = options.outHeight;
		if (nHeight > outHeight) {
			nHeight = outHeight;
		}
		// The request skips Glide's memory cache, so a fresh bitmap is decoded rather than a
		// cached one being reused.
		RequestBuilder<Bitmap> request = Glide.with(watermarkEditor).asBitmap().load(uri).skipMemoryCache(true);
		request.getClass();
		FutureTarget<Bitmap> future = request.submit(nWidth, nHeight);
		Object result;
		try {
			// get() blocks until the bitmap is ready; any failure, checked or not, is rethrown
			// unchanged.
			result = future.get();
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
		Intrinsics.checkNotNullExpressionValue(result, "get(...)");
		target.element = result;
		return Unit.INSTANCE;
	}

	// Rethrows checked exceptions without declaring them, as the Kotlin body did
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
