package payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the payment service behind VipActivity (not rebuilt): every purchase answers
 * unpaid, on the main thread. It has no switch to answer paid.
 */
public final class PaymentService {
    public interface Callback {
        void onResult(boolean paid);
    }

    public static void pay(Activity activity, String product, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false));
    }
}
