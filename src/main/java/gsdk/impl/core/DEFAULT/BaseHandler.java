package gsdk.impl.core.DEFAULT;

import java.util.HashMap;

import org.json.JSONObject;

import gsdk.impl.main.DEFAULT.NetworkUtil;

/**
 * A handler takes the events of its own type; an exception while handling is reported as the
 * command's failure.
 */
public abstract class BaseHandler implements RequestHandler {

    public abstract boolean handle(Event e) throws Exception;

    public abstract String getTypeName();

    @Override
    public boolean handleEvent(Event e) {
        if (!getTypeName().equals(e.getType())) {
            return false;
        }
        try {
            return handle(e);
        } catch (Exception ex) {
            reportFailure(ex.toString(), e);
            return true;
        }
    }

    /**
     * True when the command must not run now ("wifiOnly" off Wi-Fi); its failure is reported.
     */
    protected boolean preCheck(JSONObject json, Event e) {
        if (json.optBoolean("wifiOnly", false) && !NetworkUtil.isWifi(Environment2.getInstance().getContext())) {
            reportFailure(ErrorMessages.ERROR_MSG_NOT_RUN_ON_4G, e);
            return true;
        }
        return false;
    }

    protected void reportSuccess(Event e) {
        ResultTask t = new ResultTask(0L, false, e.getId(), null);
        t.setStatus(ResultTask.STATUS_SUCCESS);
        TaskScheduler.submit(t);
    }

    protected void reportFailure(String message, Event e) {
        reportFailure(message, null, e);
    }

    protected void reportFailure(String message, HashMap<String, String> extras, Event e) {
        ResultTask t = new ResultTask(0L, false, e.getId(), extras);
        t.setStatus(ResultTask.STATUS_FAILED);
        t.setMessage(message);
        TaskScheduler.submit(t);
    }
}
