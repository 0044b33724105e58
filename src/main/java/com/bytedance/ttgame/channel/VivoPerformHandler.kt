/*
 * Talks to a local socket service named by VIVO_SERVER. ensureInit connects, starts a
 * HandlerThread that serializes writes and starts a reader thread. handleCmd queues outgoing
 * strings, and each chunk read back is parsed as JSON and passed to callback. ensureInit must run
 * before handleCmd, since sendHandler is lateinit, and release swaps in a fresh socket so a later
 * ensureInit can connect again.
 */
package com.bytedance.ttgame.channel

import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import com.bytedance.ttgame.channelapi.IChannelCallback
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import org.json.JSONObject

object VivoPerformHandler {
    var send: LocalSocket = LocalSocket()
    lateinit var sendHandler: SendHandler
    var outputStream: OutputStream? = null
    var inputStream: InputStream? = null
    /** Hears what the perf service sends back (set by the latest general action). */
    var callback: IChannelCallback<JSONObject>? = null
    private const val VIVO_SERVER = "perfsdkmon"
    private var inited = false

    /**
     * If connect throws, the exception reaches the caller while inited stays false, so a later
     * call tries again.
     */
    fun ensureInit() {
        if(inited) {
            return
        }
        val localSocketAddress = LocalSocketAddress(VIVO_SERVER)
        send.connect(localSocketAddress)
        val handlerThread = HandlerThread("vivo_perf").apply {
            start()
        }
        val looper = handlerThread.looper
        sendHandler = SendHandler(looper)
        Thread(Runnable { accept() }, "vivo_perf_receiver").start()
        inited = true
    }

    /**
     * Blocks on the receiver thread until read returns -1 or throws, for example once release
     * closes the socket.
     */
    internal fun accept() {
        try {
            var len: Int
            inputStream = send.inputStream
            val msg = ByteArrayOutputStream()
            val buf = ByteArray(502)
            // Each read's bytes, up to 502, are decoded and parsed alone. The reset means nothing
            // carries into the next read, and a JSONException ends the loop through the catch.
            while (inputStream!!.read(buf).also { len = it } != -1) {
                msg.write(buf, 0, len)
                val text = String(msg.toByteArray(), Charsets.UTF_8)
                msg.reset()
                handleAcceptMessage(JSONObject(text))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun handleAcceptMessage(jsonObject: JSONObject?) {
        Log.d("gsdk_vv", "vivo_perf handleAcceptMessage: $jsonObject")
        // Runs on the receiver thread, always with code 0.
        callback?.onResult(0, jsonObject)
    }

    fun handleCmd(actionContent: String) {
        // Messages run one at a time in order on the vivo_perf thread.
        sendHandler.sendMessage(sendHandler.obtainMessage(0, actionContent))
    }

    private fun handleSend(jsout: String) {
        try {
            outputStream = send.outputStream
            if(outputStream != null) {
                // Raw UTF-8 bytes are written with no delimiter or length prefix.
                outputStream!!.write(jsout.toByteArray(Charsets.UTF_8))
                outputStream!!.flush()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun release() {
        if(!inited) {
            return
        }
        try {
            inited = false
            // quitSafely still delivers messages that are already due, then the looper stops.
            sendHandler.looper.quitSafely()
            send.close()
            inputStream?.close()
            outputStream?.close()
        } catch (e : java.lang.Exception) {
            e.printStackTrace()
        }
        send = LocalSocket()
    }

    class SendHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            handleSend(msg.obj as String)
        }
    }
}
