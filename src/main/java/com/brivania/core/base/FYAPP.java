/*
 * Holds the process-wide Application in a lazily created singleton and tracks which activity is on
 * top, so SDK code can get a Context or Activity without one being passed in. init must run first:
 * it stores the Application, registers ActivityTracker for lifecycle events, and starts the
 * server-config and crash-handler singletons. Until then, getApplication and getTopActivity throw
 * IllegalArgumentException. ActivityTracker keeps activities in recency order and, when its list
 * is empty, falls back to reading the framework's ActivityThread by reflection.
 * FYActivityLifecycle repeats the same logic over its own list.
 */
package com.brivania.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brivania.core.manager.FYServerConfigManager;
import com.brivania.core.utils.CrashHandler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.Map;

public class FYAPP {
    /**
     * 组件信息
     */
    public static final String NAME = "FYCore";
    public static final String VERSION = "3.3.56";
    public static final String INTERNAL_VERSION = "10325";

    private Application application;
    private static FYAPP instance;
    private ActivityTracker activityTracker = new ActivityTracker();
    private FYAPP() {
        super();
    }

    public static FYAPP getInstance() {
        if (instance == null) {
            instance = new FYAPP();
        }
        return instance;
    }

    public Application getApplication() {
        if (instance.application != null ) {
            return instance.application;
        } else {
            throw new IllegalArgumentException("FYApplication not init");
        }
    }

    /**
     * Throws until init has stored an Application. After that it can still return null, when the
     * tracker list is empty and the reflective lookup finds no unpaused activity.
     */
    public Activity getTopActivity(){
        if (instance.application != null ) {
            return instance.activityTracker.getTopActivity();
        } else {
            throw new IllegalArgumentException("FYApplication not init");
        }
    }

    public void init(Application application){
        if(application != null){
            this.application = application;
            //通过监听ActivityLifecycleCallback获取topActivity
            this.application.registerActivityLifecycleCallbacks(activityTracker);
            //服务器配置初始化
            FYServerConfigManager.getInstance().doInit();
            /*
             * 注册crash
             */
            CrashHandler crashHandler = CrashHandler.getInstance();
            // getApplication succeeds here because the field was assigned above; running this
            // before that assignment would throw.
            crashHandler.init(FYAPP.getInstance().getApplication());
        } else {
            throw new IllegalArgumentException("application null");
        }
    }

    public String name() {
        return NAME;
    }

    public String version() {
        return VERSION;
    }

    /**
     * The list holds each activity at most once, with the most recently created, started or
     * resumed one last. Destroyed activities are removed, while paused and stopped ones stay where
     * they are.
     */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        final LinkedList<Activity> activityList = new LinkedList<>();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityList.remove(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        private void setTopActivity(Activity activity) {
            // With [A, B], resuming A gives [B, A]; creating C then gives [B, A, C]; destroying C
            // leaves [B, A] with A on top. An activity that is already last is left alone.
            if (activityList.contains(activity)) {
                if (!activityList.getLast().equals(activity)) {
                    activityList.remove(activity);
                    activityList.addLast(activity);
                }
            } else {
                activityList.addLast(activity);
            }
        }


        /**
         * Reads ActivityThread's private mActivities map and returns the first record whose paused
         * flag is false; if several are unpaused, the map's iteration order decides which one is
         * returned. The listed reflection exceptions are printed and yield null, while runtime
         * exceptions such as ClassCastException propagate.
         */
        private Activity getTopActivityByReflect() {
            Activity topActivity = null;
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
                Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                Map activities = (Map) activitiesField.get(activityThread);
                if(null == activities){
                    return null;
                }
                for (Object activityRecord : activities.values()) {
                    Class activityRecordClass = activityRecord.getClass();
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        Field activityField = activityRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        topActivity = (Activity) activityField.get(activityRecord);
                        break;
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            return topActivity;
        }

        Activity getTopActivity() {
            // The list is consulted first. An activity found by reflection is fed back into
            // setTopActivity, so later calls return it from the list until it is destroyed.
            if (!activityList.isEmpty()) {
                Activity lastActivity = activityList.getLast();

                if (lastActivity != null) {
                    return lastActivity;
                }
            }

            //从activityThread里面去找 获取栈顶的activity
            Activity topActivity = getTopActivityByReflect();
            if (topActivity != null) {
                setTopActivity(topActivity);
            }

            return topActivity;
        }
    }

    /**
     * Applies the same ordering, removal and reflective fallback rules as ActivityTracker, but
     * keeps its own separate mActivityList.
     */
    private class FYActivityLifecycle implements Application.ActivityLifecycleCallbacks {

        final LinkedList<Activity> mActivityList = new LinkedList<>();

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivityList.remove(activity);
        }

        private void setTopActivity(Activity activity){
            if(mActivityList.contains(activity)){
                if(!mActivityList.getLast().equals(activity)){
                    mActivityList.remove(activity);
                    mActivityList.addLast(activity);
                }
            }else{
                mActivityList.addLast(activity);
            }
        }

        /**
         * If the list is empty, it falls back to reflection and caches any activity found there in
         * mActivityList, just as ActivityTracker does.
         */
        Activity getTopActivity() {
            if(!mActivityList.isEmpty()){
                final Activity topActivity = mActivityList.getLast();
                if(topActivity != null){
                    return topActivity;
                }
            }
            Activity topActivityByReflect = getTopActivityByReflect();
            if(topActivityByReflect != null){
                setTopActivity(topActivityByReflect);
            }
            return topActivityByReflect;
        }

        private Activity getTopActivityByReflect() {
            Activity topActivity = null;
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
                Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                Map activities = (Map) activitiesField.get(activityThread);
                if(null == activities){
                    return null;
                }
                for (Object activityRecord : activities.values()) {
                    Class activityRecordClass = activityRecord.getClass();
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        Field activityField = activityRecordClass.getDeclaredField("activity");
                        activityField.setAccessible(true);
                        topActivity = (Activity) activityField.get(activityRecord);
                        break;
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            return topActivity;
        }
    }
}
