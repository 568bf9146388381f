/*
 * Implements two callback interfaces through the single method c, whose work depends on kind. Kind
 * 1 looks up a PaymentRequest in the presenter's request store and returns the result. Every other
 * kind walks a map from string keys to integer codes, records each pair as an invalid-payload
 * error on the presenter's error recorder, and returns null.
 */
package app.quanonex.church.common.ui;

import androidx.appcompat.widget.w0_2;

import result.ResultCallbacks;

import java.util.Map;
import java.util.Set;

import payment.PaymentRequest;

import payload.PayloadErrorCode;

import validation.ValidationPresenter;

public final class ResultProvider implements w0_2.a_2, ResultCallbacks.Action {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ResultProvider(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object c() {
        switch (kind) {
            case 1:
                ValidationPresenter validationPresenter = (ValidationPresenter) target;
                PaymentRequest paymentRequest = (PaymentRequest) this.extra;
                return validationPresenter.requestStore.find(paymentRequest);
            default:
                ValidationPresenter validationPresenter2 = (ValidationPresenter) target;
                Map map = (Map) extra;
                validationPresenter2.getClass();
                // An empty map records nothing. Each value is unboxed from Integer and widened to
                // long, so a null value throws NullPointerException.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    long code = ((Integer) entry.getValue()).intValue();
                    PayloadErrorCode.Reason error = PayloadErrorCode.Reason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    validationPresenter2.errorRecorder.record(code, error, key);
                }
        }
        // Reached only by the default branch, because case 1 returns from inside the switch.
        return null;
    }
}
