/*
 * Handles "permission" events by creating a permission-information file and submitting a DumpTask
 * that receives this handler as its FileOutput. The handler's getFilePaths returns that file's
 * path. The file field links the two methods and is replaced by each successful event.
 */
package gsdk.impl.core.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 权限事件处理器
 */
public class PermissionHandler extends BaseHandler implements FileOutput {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to DumpTask as its type, separate from the "permission" name that getTypeName
     * returns.
     */
    private static final String typeName = "txt";
    private File file = null;

    @Override
    public boolean handle(Event e) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                "e93009af5f9b2cd15dc9ebcfe09c1a07");
        if (result != null) {
            return (Boolean) result.result;
        }
        JSONObject json = new JSONObject(e.getParams());
        if (preCheck(json, e))
            return true;

        File f = PermissionFileFactory.create(Environment2.getInstance().getContext());
        // On a null file the failure is built directly as a ResultTask marked STATUS_FAILED with a
        // message, and the event still counts as handled. The file field is left unchanged.
        if (f == null) {
            ResultTask t = new ResultTask(0L, false, e.getId(), null);
            t.setStatus(ResultTask.STATUS_FAILED);
            t.setMessage("权限信息文件生成失败");
            TaskScheduler.submit(t);
            return true;
        }

        file = f;
        TaskScheduler.submit(new DumpTask(typeName, 0L, false, e.getId(), this, null));
        return true;
    }

    @Override
    public List<String> getFilePaths() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "498c866797283d2384aa755280c4d7b8");
        if (result != null) {
            return (List) result.result;
        }
        List<String> paths = new ArrayList<>(1);
        // A single read of the field keeps the null check and the path consistent. With no file
        // yet, the list is empty.
        File file = this.file;
        if (file != null)
            paths.add(file.getAbsolutePath());

        return paths;
    }

    @Override
    public void onMessage(String id) {

    }

    @Override
    public void onMessage(String id, boolean status) {

    }

    @Override
    public String getTypeName() {
        return "permission";
    }
}
