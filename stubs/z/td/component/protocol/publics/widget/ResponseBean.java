// Stand-in for z.td.component.protocol.publics.widget.ResponseBean of the internal base library z.td.component.
package z.td.component.protocol.publics.widget;

import java.util.Calendar;

/**
 * Outcome of turning a reply into the type a call asked for: the result on success, else the
 * message of what went wrong (an empty bean is a failure without message).
 */
public final class ResponseBean<T> {
    /**
     * Whether today is a working day: Monday to Friday by the device clock, unless the server says
     * otherwise in an "is_work_day" reply header (the engine updates it from each reply).
     */
    public static volatile boolean is_work_day = isWeekday();

    public T result;
    public String msg;
    public Throwable error;

    public ResponseBean() {
    }

    public ResponseBean(T result) {
        this.result = result;
    }

    public ResponseBean(String msg) {
        this.msg = msg;
    }

    public ResponseBean(Throwable error) {
        this.error = error;
        this.msg = error == null ? null : (error.getMessage() == null ? error.toString() : error.getMessage());
    }

    public boolean isSuccess() {
        return result != null && error == null;
    }

    public T getResult() {
        return result;
    }

    private static boolean isWeekday() {
        int d = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return d != Calendar.SATURDAY && d != Calendar.SUNDAY;
    }
}
