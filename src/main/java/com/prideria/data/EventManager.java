/*
 * Keeps one shared registry of event listeners keyed by event name, and delivers events either at
 * once on the caller's thread through dispatchEvent or later through a Handler through postEvent.
 * Registering the same listener twice under one name keeps a single entry. The single instance is
 * built when the class loads, and its Handler binds to the looper of the thread doing that load.
 * It also reads text files from the raw folder of the app's assets.
 */
package com.prideria.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.prideria.listener.EventListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:  事件管理
 */
public final class EventManager {
    /**
     * Maps an event name to its listeners; each list keeps registration order, and dispatchEvent
     * calls the listeners in that order.
     */
    private final HashMap<String,ArrayList<EventListener>> listeners = new HashMap<>();
    private static final EventManager instance = new EventManager();

    private EventManager(){
        if(handler==null){
            handler = new Handler();
        }
    }
    /**
     * Created by the constructor, and created again by postToHandler if it is ever null.
     */
    private Handler handler;

    /**
     * Returns the stored list, or a fresh empty list that is not put in the map; callers that
     * change it must put it back, as registerListener and clearListeners do.
     */
    private ArrayList<EventListener> getListeners(String typeName){
        ArrayList<EventListener> listenerArrayList = listeners.get(typeName);
        if(listenerArrayList==null){
            listenerArrayList = new ArrayList<>();
        }
        return  listenerArrayList;

    }

    public void registerListener(String typeName, EventListener listener){
        Log.e("klt_setting", "registerFrigateEventListener: eventname = "+typeName+"eventListener = ==="+listener );
        // A null name or listener is ignored, after the log call.
        if(typeName==null||listener==null)return;
        ArrayList<EventListener> listeners = getListeners(typeName);
        // contains compares with equals, so an equal listener counts as a duplicate and is not
        // added again.
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
        this.listeners.put(typeName,listeners);
    }

    public void clearListeners(String typeName){
        if(typeName==null)return;
        ArrayList<EventListener> listeners = getListeners(typeName);
        // Empties the list in place but keeps the key, so a cleared name maps to an empty list
        // rather than being removed.
        listeners.clear();
        this.listeners.put(typeName,listeners);
    }

    /**
     * Calls each listener on the current thread in registration order, passing the same name and
     * varargs array; a null name or a name with no listeners does nothing.
     */
    public void dispatchEvent(String typeName, Object... value){
        if(typeName==null)return;
        Log.e("klt", "dispatchFrigateEvent: "+typeName );
        ArrayList<EventListener> listeners = getListeners(typeName);
        if(listeners.size()==0)return;
        for (EventListener listener:listeners){
            listener.onEvent(typeName,value);
        }
    }

    /**
     * Queues the dispatch on the handler, so listeners run later on the handler's thread rather
     * than inside this call.
     */
    public void postEvent(final String typeName, Object... value){
        postToHandler(new Runnable() {
            @Override
            public void run() {
                Log.e("klt", "onFrigateEvent: "+typeName);
                dispatchEvent(typeName, value);
            }
        });
    }

    /**
     * Posts the runnable to the shared Handler inside a wrapper, so a null runnable does nothing
     * when the wrapper runs.
     */
    public void postToHandler(final Runnable runnable){
        try {
            if(handler==null){
                handler = new Handler();
            }
            if(handler!=null){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(runnable!=null)runnable.run();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Runs when creating or posting to the Handler throws. It prepares a Looper for
                // this thread if it has none, posts the task, and enters Looper.loop(), which
                // blocks this thread; after the task runs, it quits the looper of whichever thread
                // ran it.
                if(Looper.myLooper()==null){
                    Looper.prepare();
                }
                if(handler==null){
                    handler = new Handler();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(runnable!=null)runnable.run();
                        if(Looper.myLooper()!=null){
                            Looper.myLooper().quit();
                        }
                    }
                });
                Looper.loop();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Reads raw/<path> from the app assets into a byte array sized by available() and decodes it
     * as UTF-8; an empty or null path, or any exception, returns null.
     */
    public static String readRawAsset(Context context, String path){
        if(TextUtils.isEmpty(path)) return null;
        try {
            InputStream inputStream = context.getAssets().open("raw/" + path);
            int size = inputStream.available();
            byte[] b = new byte[size];
            inputStream.read(b);
            inputStream.close();
            return  JsonParser.decodeUtf8(b);
        } catch (Exception e) {
            return null;
        }
    }

    public static EventManager getInstance() {
        return instance;
    }
}
