package app.slideshow;

import android.graphics.Bitmap;
import android.view.SurfaceControl;

import androidx.media3.common.ParserException;
import androidx.media3.exoplayer.image.ImageDecoderException;

import playback.PreparingPlayer;
import logging.ErrorLogger;
import com.velnevio.mydefaultpname.GcmIntentService;
import com.google.common.collect.ImmutableList;
import com.google.firebase.datatransport.TransportRegistrar;

import java.io.IOException;
import java.util.Set;

/**
 * type picks the behaviour in the methods below; the gl.h_2 constructor always sets type 10.
 */
public final class MultiTaskHandler implements io.reactivex.rxjava3.functions.Consumer, va.c_2, ph.d_2, y2.p_2, fe.c_2, io.reactivex.rxjava3.functions.Action, fe.e_2 {
    public final int type;

    public MultiTaskHandler(int type) {
        this.type = type;
    }

    public MultiTaskHandler(gl.h_2 source) {
        this.type = 10;
    }

    public static Bitmap decodeBitmap(int inputLength, byte[] data) throws ImageDecoderException {
        try {
            // A ParserException means undecodable data and is reported with both lengths; other
            // I/O failures are wrapped as is.
            return a.a_2.e(inputLength, data);
        } catch (ParserException e) {
            throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = "
                    + data.length + ", input length = " + inputLength + ")", e);
        } catch (IOException e) {
            throw new ImageDecoderException(e);
        }
    }

    public static SurfaceControl.Transaction toTransaction(Object type) {
        return (SurfaceControl.Transaction) type;
    }

    /**
     * Types 3–7 each return one specific extractor; any other type falls back to g4.d_2.
     */
    @Override
    public y2.m_2[] a() {
        switch (type) {
            case 3:
                return new y2.m_2[] {new f4.a_2()};
            case 4:
                return new y2.m_2[] {new f4.c_2()};
            case 5:
                return new y2.m_2[] {new f4.d_2(0)};
            case 6:
                return new y2.m_2[] {new f4.a0_2()};
            case 7:
                y1.u_2 positionSupplier = new y1.u_2(0L);
                ImmutableList list = ImmutableList.of();
                f4.f_2 readerFactory = new f4.f_2(0, list);
                m2.v_2 parserFactory = v3.i_2.N;
                final int param = 1;
                return new y2.m_2[] {new f4.d0_2(
                        param, param, parserFactory,
                        positionSupplier,
                        readerFactory
                )};
            default:
                return new y2.m_2[] {new g4.d_2()};
        }
    }

    @Override
    public void accept(Object throwable) {
        int i = GcmIntentService.defaultId;
        ((Throwable) throwable).printStackTrace();
    }

    @Override
    public Object apply(Object message) {
        // Serializes the message into a buffer of exactly its computed size.
        com.google.protobuf.c0_2 lite = (hj.a0_2) message;
        try {
            int size = lite.h(null);
            byte[] bytes = new byte[size];
            com.google.protobuf.r_2 output = new com.google.protobuf.r_2(size, bytes);
            lite.r(output);
            // Any bytes left unwritten mean the computed size and the written output disagree.
            if (size - output.d != 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }
            return bytes;
        } catch (IOException e) {
            throw new RuntimeException("Serializing " + hj.a0_2.class.getName() +
                    " to a byte array threw an IOException (should never happen).", e);
        }
    }

    @Override
    public void c(Exception e) {
    }

    @Override
    public Object e(io.getstream.chat.android.offline.repository.domain.user.internal.c_2 container) {
        switch (type) {
            case 2:
                return TransportRegistrar.a(container);
            default:
                Set set = container.f(ph.n_2.a(ij.a_2.class));
                ij.c_2 registrar = ij.c_2.h;
                // Double-checked lazy creation: the second read under the class lock stops two
                // threads from both creating the shared registrar.
                if (registrar == null) {

                    synchronized (ij.c_2.class) {

                        registrar = ij.c_2.h;

                        if (registrar == null) {
                            registrar = new ij.c_2(0);
                            ij.c_2.h = registrar;
                        }
                    }
                }
                return new ij.b_2(set, registrar);
        }
    }

    @Override
    public void k() {
        int mode = PreparingPlayer.MODE_DEFAULT;
    }

    /**
     * Every type logs the same way; the cases differ only in label.
     */
    @Override
    public void run() {
        switch (type) {
            case 17: ErrorLogger.log(); break;
            case 18: ErrorLogger.log(); break;
            case 19: ErrorLogger.log(); break;
            case 20: ErrorLogger.log(); break;
            default: ErrorLogger.log();
        }
    }
}
