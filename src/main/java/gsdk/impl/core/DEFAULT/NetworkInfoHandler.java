/*
 * Handles "network" events by building a network-information file from the event's JSON params and
 * submitting a DumpTask that receives this handler as its FileOutput. getFilePaths then reports
 * that file's path. cachedFile is the state shared by the two methods, and each handled event
 * replaces it, so only the latest file is reported.
 */
package gsdk.impl.core.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkInfoHandler extends BaseHandler implements FileOutput {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String typeName = "json";
    private File cachedFile = null;

    @Override
    public boolean handle(Event e) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                "9fcfcd793b148ef7f4db712d19b4abcb");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A true preCheck ends handling and the event counts as consumed. A null file from the
        // factory is reported as a failure and is also consumed, and cachedFile keeps its old
        // value.
        if (preCheck(new JSONObject(e.getParams()), e))
            return true;
        File f = NetworkFileFactory.create(Environment2.getInstance().getContext(), new JSONObject(e.getParams()));
        if (f == null) {
            reportFailure("网络信息文件生成失败", e);
            return true;
        }

        // Assigned before the DumpTask that receives this handler is submitted, so getFilePaths
        // already sees the new file.
        cachedFile = f;
        TaskScheduler.submit(new DumpTask(typeName, 0L, false, e.getId(), this, null));
        return true;
    }

    @Override
    public List<String> getFilePaths() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "57e2a3eed124269762a1482c8aca7b4d");
        if (result != null) {
            return (List) result.result;
        }
        List<String> paths = new ArrayList<>(1);
        // Reading the field once means the null check and the path use the same File. With no file
        // yet, the list is empty.
        File cachedFile = this.cachedFile;
        if (cachedFile != null)
            paths.add(cachedFile.getAbsolutePath());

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
        return "network";
    }
}
