/*
 * Packs many unrelated callback roles into one class: the int type tag picks a role and value
 * holds the object that role works on, so each method casts value to the type it expects and
 * throws ClassCastException on a holder of another role. The type-only constructor builds a
 * default payload for a few tags and leaves value null for all others, while the other
 * constructors fix the tag and payload together. Several methods share one payload kind: the
 * stream readers and skip treat value as an InputStream, the image-cache methods treat it as a
 * HashMap of ImageRef guarded by this holder's monitor, and the latch callbacks count down a
 * CountDownLatch. Only onResult, build and toString branch on type themselves; every other method
 * relies on the caller pairing it with a holder of the right role.
 */
package app.stream;

import app.access.Layer;
import app.access.Observer2;
import app.access.Observer3;
import app.activity.ActivityResult;
import app.activity.ResultCallback;
import app.bridge.Bridge;
import app.buffers.BufferPool;
import app.builders.AnnotationBuilder;
import app.cache.CacheKey;
import app.cache.Key;
import app.cache.Pool2;
import app.callbacks.Callback2;
import app.cancel.Cancelable;
import app.checks.NullChecks;
import app.classinfo.ClassInfo;
import app.compat.DialogV31;
import app.components.ComponentSet;
import app.concurrent.Completer;
import app.concurrent.Failure;
import app.decode.Decoder;
import app.dialog.Dialog;
import app.encode.EncodeOptions;
import app.encode.Encoder;
import app.engine.Animator;
import app.engine.FrameCache;
import app.errors.BranchError;
import app.frames.FrameProvider;
import app.frames.FrameRenderer;
import app.handles.Handle;
import app.header.EndOfStream;
import app.header.Reader;
import app.image.ImageRef;
import app.jobs.Job;
import app.listeners.Dispatcher;
import app.listeners.Handler2;
import app.listeners.Tracker;
import app.literals.Visitor;
import app.loader.ByteBufferLoader;
import app.loader.Fetcher;
import app.loader.Loader;
import app.loader.LoaderRegistry;
import app.loader.Pool;
import app.loader.ResourceLoader;
import app.logging.Logger;
import app.metadata.MetadataVersion;
import app.names.ClassId;
import app.names.Member;
import app.names.PackageName;
import app.notify.Notifier;
import app.observe.Observer;
import app.options.Options;
import app.outcome.Outcome;
import app.outcome.Payload;
import app.reflect.ClassLoading;
import app.reflect.ClassResolver;
import app.reflect.MapAccess;
import app.registry.Registry;
import app.result.Result;
import app.strings.NameUtils;
import app.task.Task;
import app.util.AppEnvironment;
import app.util.EventDispatcher;
import app.util.Listener;
import app.viewer.Viewer;
import app.visitors.Annotation;
import app.visitors.Resolved;
import app.waiting.Waiter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;

import androidx.fragment.app.A_2;
import androidx.fragment.app.D_2;
import androidx.fragment.app.q_2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.google.android.gms.internal.play_billing.t_2;

import expo.modules.imagemanipulator.FlipType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import pdf.vtmx.apps.MainActivity;

/**
 * Multi-purpose adapter: {@link #type} selects the role, {@link #value} holds the matching payload.
 */
public class TaggedHolder implements ResultCallback, Callback2, Fetcher, Encoder, Reader, FrameProvider, Cancelable, Resolved, Listener, Observer, Job, Tracker, Dispatcher, Handler2 {
    /**
     * Role tag fixed at construction; the View, MainActivity, Context and FlipType constructors
     * set 11, 9, 10 and 26 respectively.
     */
    public final int type;
    /**
     * Public and mutable, so any code holding this object may swap the payload, and every later
     * cast then applies to the new object.
     */
    public Object value;

    /**
     * Pairs any tag with a caller-supplied payload; nothing checks that the payload's class
     * matches the tag.
     */
    public TaggedHolder(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Creates the default payload for tags 2, 4, 5, 12, 15, 18, 19 and 29; for any other tag value
     * stays null until assigned, so a method that dereferences it would throw
     * NullPointerException.
     */
    public TaggedHolder(int type) {
        this.type = type;
        switch (type) {
            case 2:
                this.value = new Task();
                break;
            case 4:
                this.value = new LinkedHashMap();
                break;
            case 5:
                this.value = new SparseIntArray();
                break;
            case 12:
                this.value = new Pool(7);
                break;
            case 15:
                // Tag 15 uses Observer2 on API 26 and later and Observer3 below; both receive this
                // holder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.value = new Observer2(this);
                    break;
                } else {
                    this.value = new Observer3(this);
                    break;
                }
            case 18:
                this.value = new AtomicInteger(0);
                break;
            case 19:
                this.value = new LinkedHashSet();
                break;
            case 29:
                // A count of one means the first of onCanceled, onFailure or onSuccess releases
                // any waiter; later countDown calls change nothing.
                this.value = new CountDownLatch(1);
                break;
        }
    }

    public TaggedHolder(View view) {
        this.type = 11;
        // On API 30 and later the payload is a Bridge whose view field is also set; earlier
        // versions use a Result carrying the same tag and view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bridge bridge = new Bridge(11, view);
            bridge.view = view;
            this.value = bridge;
        } else {
            this.value = new Result(11, view);
        }
    }

    public TaggedHolder(MainActivity mainActivity) {
        this.type = 9;
        // DialogV31 is chosen on API 31 and later; install runs before the dialog is stored, so an
        // exception from install propagates out of the constructor.
        Dialog dialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new DialogV31(mainActivity) : new Dialog(mainActivity);
        dialog.install();
        this.value = dialog;
    }

    public TaggedHolder(Context context) {
        this.type = 10;
        this.value = new Viewer(context, 0);
    }

    public TaggedHolder(FlipType flipType) {
        this.type = 26;
        // Checked before storage because transform later switches on this value.
        NullChecks.checkParameter("flipType", flipType);
        this.value = flipType;
    }

    /**
     * Drops the mapping for key only when the stored ImageRef and ref point at the same underlying
     * target. The method holds this holder's lock throughout, so it is serialized with get,
     * logCount and the locked parts of closeAll and remove(Key). The getClass calls reject null
     * arguments, and an invalid ref throws IllegalArgumentException.
     */
    public synchronized void remove(Key key, ImageRef ref) {
        key.getClass();
        ref.getClass();
        if (!ImageRef.isValid(ref)) {
            throw new IllegalArgumentException();
        }
        // A missing key returns at once, and nothing is copied or closed.
        ImageRef existing = (ImageRef) ((HashMap) this.value).get(key);
        if (existing == null) {
            return;
        }
        // Both sides are copied so the comparison holds its own handles, and each copy taken is
        // closed on every path below.
        Handle existingBytes = Handle.copy(existing.bytes);
        Handle newBytes = Handle.copy(ref.bytes);
        if (existingBytes != null && newBytes != null) {
            boolean same;
            try {
                // Targets are compared with ==, so two handles to equal but distinct objects count
                // as different and the mapping stays.
                same = existingBytes.target() == newBytes.target();
                if (same) {
                    ((HashMap) this.value).remove(key);
                }
            } catch (Throwable e) {
                // On any failure the two copies and the looked-up reference are released before
                // the exception is rethrown.
                newBytes.close();
                existingBytes.close();
                existing.close();
                throw e;
            }
            // On a match the mapping was already removed inside the try; the handles and the
            // looked-up reference are released, then the new size is logged.
            if (same) {
                newBytes.close();
                existingBytes.close();
                existing.close();
                logCount();
                return;
            }
        }
        // A copy could not be taken or the stored bytes differ: release whatever was taken.
        Handle.closeQuietly(newBytes);
        Handle.closeQuietly(existingBytes);
        existing.close();
    }

    /**
     * Fails a Task payload once. Under task.lock, a second completion throws
     * IllegalStateException; otherwise the task is marked complete, the error is stored, threads
     * waiting on the lock are woken and listeners are notified, all before the lock is released.
     */
    public void setError(Exception exc) {
        Task task = (Task) this.value;
        synchronized (task.lock) {
            if (task.complete) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
            task.complete = true;
            task.error = exc;
            task.lock.notifyAll();
            task.notifyListeners();
        }
    }

    /**
     * Completer.complete runs only when compareAndSet(waiter, null, failure) reports success;
     * otherwise the call returns with no effect.
     */
    public void setException(Exception exc) {
        Waiter waiter = (Waiter) this.value;
        Failure failure = new Failure(exc);
        if (Completer.ATOMICS.compareAndSet(waiter, null, failure)) {
            Completer.complete(waiter);
        }
    }

    // Big-endian: high byte first.
    @Override
    public int readUInt16() throws IOException {
        // The two reads are evaluated left to right, so bytes 18 then 52 give 18 * 256 + 52 =
        // 4660; either read throws EndOfStream at the end of the stream.
        return readUInt8() << 8 | readUInt8();
    }

    /**
     * Cancellation releases the latch exactly like success or failure, so a waiter cannot tell the
     * outcomes apart from the latch alone.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) this.value).countDown();
    }

    @Override
    public void onEvent(String origin, String name, Bundle bundle) {
        EventDispatcher eventDispatcher = (EventDispatcher) this.value;
        // TextUtils.isEmpty treats null and "" alike, so only an empty or null origin is handled;
        // any other origin throws IllegalStateException.
        if (!TextUtils.isEmpty(origin)) {
            eventDispatcher.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        // The owner must be an AppEnvironment. The clock.getClass calls only fail on a null clock,
        // since both timestamps come from System and SystemClock, and they are passed to logEvent
        // under origin auto and name _err.
        AppEnvironment appEnvironment = (AppEnvironment) eventDispatcher.owner;
        appEnvironment.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        appEnvironment.clock.getClass();
        eventDispatcher.logEvent("auto", "_err", bundle, true, true, currentTimeMillis, SystemClock.elapsedRealtime());
    }

    @Override
    public Object create() {
        // Builds an Animator from the seven ComponentSet slots in order: four Decoders, two
        // FrameCaches and a last slot cast to p_2; a slot of the wrong type throws
        // ClassCastException here.
        ComponentSet componentSet = (ComponentSet) this.value;
        return new Animator((Decoder) componentSet.first, (Decoder) componentSet.second, (Decoder) componentSet.third, (Decoder) componentSet.fourth, (FrameCache) componentSet.fifth, (FrameCache) componentSet.sixth, (androidx.emoji2.text.p_2) componentSet.seventh);
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // Mirrors the bitmap along one axis: VERTICAL negates y, HORIZONTAL negates x, and any
        // other FlipType throws BranchError. createBitmap applies the matrix over the full width
        // and height with filtering on.
        NullChecks.checkParameter("bitmap", bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        FlipType flipType = (FlipType) this.value;
        switch (flipType) {
            case VERTICAL:
                // Scaling by -1 flips about the origin, and createBitmap moves the mapped
                // rectangle back to 0,0, so row 0 of the source becomes the last row of the
                // result.
                matrix.postScale(1.0F, -1.0F);
                break;
            case HORIZONTAL:
                matrix.postScale(-1.0F, 1.0F);
                break;
            default:
                throw new BranchError(8);
        }
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        NullChecks.checkExpression("createBitmap(...)", flipped);
        return flipped;
    }

    @Override
    public short readUInt8() throws IOException {
        // InputStream.read returns 0 to 255, or -1 at the end; -1 becomes EndOfStream, so callers
        // only ever receive a value from 0 to 255.
        int read = ((InputStream) this.value).read();
        if (read == -1) {
            throw new EndOfStream();
        }
        return (short) read;
    }

    @Override
    public void onResult(Object obj) {
        // Tag 3 passes an activity result to a ProxyBillingActivityV2 payload; every other tag
        // casts the payload to D_2 and hands the result to the entry polled from its C.
        switch (this.type) {
            case 3: {
                ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.value;
                ActivityResult result = (ActivityResult) obj;
                activity.getClass();
                Intent data = result.data;
                // The response code is derived once from the result intent so it can be sent to
                // the receiver and then checked below.
                int responseCode = t_2.e(data, "ProxyBillingActivityV2").a;
                ResultReceiver receiver = activity.T;
                // The receiver gets the code and the intent's extras, or null extras when no
                // intent came back.
                if (receiver != null) {
                    receiver.send(responseCode, data == null ? null : data.getExtras());
                }
                int resultCode = result.resultCode;
                // Logs unless resultCode is -1 (Activity.RESULT_OK) and the response code is 0;
                // for example resultCode 0 with response code 0 is still logged.
                if (resultCode != -1 || responseCode != 0) {
                    t_2.h("ProxyBillingActivityV2",
                            "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: "
                            + responseCode);
                }
                // The activity finishes on every outcome, whether or not a log entry was written.
                activity.finish();
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) obj;
                D_2 manager = (D_2) this.value;
                A_2 launched = manager.C.pollLast();
                // A null from pollLast means nothing is pending, and the result is dropped with a
                // warning.
                if (launched == null) {
                    Log.w("FragmentManager", "No Activities were started for result for " + this);
                } else {
                    String who = launched.v;
                    int requestCode = launched.w;
                    // The saved who string is looked up at delivery time; with no match the result
                    // is dropped with a warning, otherwise p receives the saved request code, the
                    // result code and the data.
                    q_2 fragment = manager.c.i(who);
                    if (fragment == null) {
                        Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
                    } else {
                        fragment.p(requestCode, result.resultCode, result.data);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void accept(Serializable serializable, Object obj) {
        // The first argument must be a Payload and the second a non-null Outcome, which is
        // delivered through the Notifier payload under the payload's id.
        Payload payload = (Payload) serializable;
        Outcome outcome = (Outcome) obj;
        NullChecks.checkParameter("result", outcome);
        Notifier.deliver((Notifier) this.value, outcome, payload.id);
    }

    @Override
    public Loader build(LoaderRegistry registry) {
        // Tag 12 wraps its Pool in a ResourceLoader; any other tag expects a Resources payload and
        // builds a ByteBufferLoader around the registry's Uri-to-InputStream loader.
        switch (this.type) {
            case 12:
                return new ResourceLoader(1, (Pool) this.value);
            default:
                return new ByteBufferLoader((Resources) this.value, registry.build(Uri.class, InputStream.class));
        }
    }

    // Reads up to length bytes; fails only when nothing at all could be read.
    @Override
    public int read(int length, byte[] buffer) throws IOException {
        int total = 0;
        int count = 0;
        // The loop is needed because one read may return fewer bytes than requested: length 10
        // with reads of 6 then 4 returns 10, while 6 then end of stream returns 6. A length of 0
        // skips the loop and returns 0 without throwing.
        for (; total < length; total += count) {
            count = ((InputStream) this.value).read(buffer, total, length - total);
            if (count == -1) {
                break;
            }
        }
        if (total == 0 && count == -1) {
            throw new EndOfStream();
        }
        return total;
    }

    @Override
    public boolean encode(Object obj, File file, EncodeOptions encodeOptions) {
        // Copies the whole input stream into file through a 64 KiB buffer borrowed from the pool.
        // It returns true only when every byte was written and the file closed without error; an
        // IOException is logged at debug level and yields false. The input stream is left open for
        // the caller.
        InputStream inputStream = (InputStream) obj;
        BufferPool bufferPool = (BufferPool) this.value;
        byte[] buffer = bufferPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            // Opening creates or truncates the file; if opening throws, outputStream stays null
            // and the finally block skips the close.
            outputStream = new FileOutputStream(file);
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The buffer goes back to the pool on every path, including failures.
            bufferPool.put(buffer);
        }
        return success;
    }

    @Override
    public FrameRenderer createRenderer(Options options, Rect rect) {
        AnimatedFactoryV2Impl factory = (AnimatedFactoryV2Impl) this.value;
        // The factory's g is created on the first call and reused afterwards, so renderers from
        // the same factory share one Pool2.
        if (factory.g == null) {
            factory.g = new Pool2(15);
        }
        return new FrameRenderer(factory.g, options, rect, factory.d);
    }

    /**
     * Snapshots and clears the map under the lock, then closes each reference after the lock is
     * released, so close never runs while this holder is locked; null values are skipped.
     */
    public void closeAll() {
        ArrayList refs;
        synchronized (this) {
            refs = new ArrayList(((HashMap) this.value).values());
            ((HashMap) this.value).clear();
        }
        for (int i = 0; i < refs.size(); i++) {
            ImageRef ref = (ImageRef) refs.get(i);
            if (ref != null) {
                ref.close();
            }
        }
    }

    public Layer createNode(int id) {
        // Returns null for every id.
        return null;
    }

    public Layer findFocus(int focus) {
        // Returns null for every focus value.
        return null;
    }

    /**
     * Failure counts the latch down just as success and cancellation do.
     */
    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.value).countDown();
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * This and the other visit callbacks except visitArray ignore their arguments, and
     * visitAnnotation answers null.
     */
    @Override
    public void visitEnd() {
    }

    @Override
    public Resolved visitAnnotation(ClassId classId, Member member) {
        return null;
    }

    @Override
    public void visitEnum(Member member, ClassId classId, Member entry) {
    }

    @Override
    public void visitClassLiteral(Member member, Visitor visitor) {
    }

    @Override
    public long skip(long count) throws IOException {
        // Negative counts skip nothing. InputStream.skip may return 0 before the end, so a
        // one-byte read probes for end of stream and the loop continues until count bytes are
        // consumed. For example, count 10 on a stream with 4 bytes left returns 4.
        InputStream inputStream = (InputStream) this.value;
        if (count < 0L) {
            return 0L;
        }
        long remaining;
        long skipped;
        for (remaining = count; remaining > 0L; remaining -= skipped) {
            skipped = inputStream.skip(remaining);
            if (skipped <= 0L) {
                // skip() made no progress: consume one byte to detect the end of the stream.
                if (inputStream.read() == -1) {
                    break;
                }
                skipped = 1L;
            }
        }
        return count - remaining;
    }

    @Override
    public void visit(Member member, Object obj) {
    }

    @Override
    public String toString() {
        // Tag 21 prints the Registry followed by the key set of the map read from its members
        // under the first PROPERTIES entry; other tags use Object's default.
        switch (this.type) {
            case 21:
                Registry registry = (Registry) this.value;
                return registry + ": " + ((Map) MapAccess.get(registry.members, Registry.PROPERTIES[0])).keySet();
            default:
                return super.toString();
        }
    }

    @Override
    public Annotation visitArray(Member member) {
        // Only a member whose text is b gets an AnnotationBuilder, built with this holder and 2;
        // any other name returns null.
        if ("b".equals(member.text())) {
            return new AnnotationBuilder(this, 2);
        }
        return null;
    }

    public Result findClass(ClassId classId, MetadataVersion metadataVersion) {
        NullChecks.checkParameter("classId", classId);
        NullChecks.checkParameter("metadataVersion", metadataVersion);
        // Dots in the relative name become $, so Outer.Inner becomes Outer$Inner. The package's
        // string form and a dot are prefixed unless the package is the root.
        String relativeName = NameUtils.replace(classId.relativeName.name.path, '.', '$');
        PackageName packageName = classId.packageName;
        String className = !packageName.name.isRoot() ? packageName + "." + relativeName : relativeName;
        // Loads through the ClassLoader payload. Null is returned when tryLoad yields null or the
        // class does not resolve; otherwise the ClassInfo is wrapped in a Result with tag 18.
        Class found = ClassLoading.tryLoad((ClassLoader) this.value, className);
        if (found != null) {
            ClassInfo classInfo = ClassResolver.resolve(found);
            if (classInfo != null) {
                return new Result(18, classInfo);
            }
        }
        return null;
    }

    /**
     * Returns a copy of the cached reference, not the stored one, and checks it under both this
     * holder's lock and the reference's own lock. A closed reference is evicted, logged with
     * identity hashes and reported as null; an absent key also yields null.
     */
    public synchronized ImageRef get(CacheKey key) {
        ImageRef ref = (ImageRef) ((HashMap) this.value).get(key);
        if (ref != null) {
            synchronized (ref) {
                if (ImageRef.isValid(ref)) {
                    return ImageRef.copy(ref);
                }
                ((HashMap) this.value).remove(key);
                Logger.warn(TaggedHolder.class, "Found closed reference %d for key %s (%d)",
                        System.identityHashCode(ref), key.name, System.identityHashCode(key));
            }
            return null;
        }
        return ref;
    }

    public synchronized void logCount() {
        // Runs under the lock so the logged size reflects a state no other locked method is
        // changing.
        Logger.verbose("Count = %d", ((HashMap) this.value).size(), TaggedHolder.class);
    }

    public boolean handleResult(int id, int action, Bundle args) {
        // Reports false for every argument.
        return false;
    }

    /**
     * Removes under the lock but verifies and closes outside it. close runs in finally, so the
     * reference is released even if verify throws, and that exception still propagates.
     */
    public void remove(Key key) {
        key.getClass();
        ImageRef ref;
        synchronized (this) {
            ref = (ImageRef) ((HashMap) this.value).remove(key);
        }
        if (ref == null) {
            return;
        }
        try {
            ref.verify();
        } finally {
            ref.close();
        }
    }
}
