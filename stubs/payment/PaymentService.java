package payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the payment service behind VipActivity (not rebuilt): every purchase answers
 * unpaid. Only a test's own call to answerPaidForTest may make it answer paid.
 */
public final class PaymentService {
    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paid = false;

    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void pay(Activity activity, String product, Callback callback) {
        boolean result = paid;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
