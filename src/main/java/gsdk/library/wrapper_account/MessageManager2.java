/*
 * Runs a single shared cloud messaging client. Construction checks the run environment, loads cid
 * and register info, and posts an HTTP register request whose response supplies the socket server
 * and sign used to open a WebSocket. Outgoing messages go out as JSON and are tracked in
 * pendingMessages, where a two-second timeout resends them. An incoming frame with ackFlag 1
 * cancels that timeout and fires the caller's SendCallback, while a frame with pushFlag 1 goes to
 * the MessageListener2. One scheduler thread drives both the resend timeouts and a 20-second ping
 * heartbeat that runs while the socket is open. Register and connect call each other, since
 * connect registers first when no server info is known yet.
 */
package gsdk.library.wrapper_account;

import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MessageManager2 {
    private String         accessKeyId;
    private String         userId;
    private CidInfo        cidInfo;
    private RegisterInfo   registerInfo;
    private JsonParser2    jsonParser = new JsonParser2();
    private String         packageName;
    private boolean        running;
    /**
     * Built by the first createInstance call; every later call returns it and ignores its
     * arguments.
     */
    private static MessageManager2 instance;
    private static final  String TAG = "gsdk.library.wrapper_account.xi";
    protected             MessageListener2 listener;
    private WebSocketClient socketClient;
    /**
     * Set and cleared only by the socket callbacks; sendRequest writes to the socket only while it
     * is true.
     */
    private boolean         connected;
    /**
     * Raised on every register response and never reset, so automatic re-registering from
     * onResponse stops once it reaches 2.
     */
    private int            registerRetryCount;
    /**
     * Maps message ids to caller callbacks; notifySendResult fires an entry and removes it.
     */
    private ConcurrentHashMap<String, SendCallback>       sendCallbacks;
    /**
     * In-flight messages by id, each holding its send count and its current timeout future.
     */
    private ConcurrentHashMap<String, PendingMessage> pendingMessages;
    private ScheduledExecutorService scheduler;
    private Future                   heartbeatFuture;
    /**
     * Set by setUserId so that the close it causes leads to a reconnect with the new user id.
     */
    private           boolean           pendingReconnect;
    private           SocketServerInfo  socketServerInfo;
    private           String            sign;
    /**
     * Guards against overlapping register requests and is cleared when the response arrives.
     */
    private volatile  boolean           registering;
    /**
     * Last value handed out by nextMessageTime, which keeps message ids strictly increasing.
     */
    private           long              lastMessageTime;
    private SocketListener socketListener = new SocketListener() {
        @Override
        public void onOpen() {
            connected = true;
            startHeartbeat();
        }

        @Override
        public void onClosed() {
            connected = false;
            stopHeartbeat();
            // Only a close requested through setUserId reconnects, and connect runs before the
            // flag is cleared.
            if (pendingReconnect) {
                connect();
                pendingReconnect = false;
            }
        }

        @Override
        public void onFailure() {
            // Only the flag is cleared here, so the next sendRequest sees the socket as down and
            // calls connect.
            connected = false;
        }

        @Override
        public void onMessage(String message) {
            try {
                // A parse failure or any other exception while handling the frame is logged, and
                // the frame is dropped.
                MessageRequest request = jsonParser.fromJson(message, MessageRequest.class);
                // An ack is matched to its outgoing message by message id alone.
                if (request.getAckFlag() == 1) {
                    notifySendResult(true, request);
                } else if (request.getPushFlag() == 1) {
                    MessageResult result = new MessageResult(request.getMessageId(), request.getContent());
                    if (listener != null) {
                        listener.onMessageReceived(result);
                    }
                }
            } catch (Exception ex) {
                Logger2.error(TAG, ex.toString());
            }
        }
    };

    
    /**
     * The maps, the scheduler and the socket client are built before init, because init can call
     * register straight away.
     */
    private MessageManager2(String packageName, String accessKeyId) {
        this.sendCallbacks = new ConcurrentHashMap<>();
        this.pendingMessages = new ConcurrentHashMap<>();
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.running = false;
        this.registering = false;
        this.socketClient = new WebSocketClient(this.socketListener);
        this.init(packageName, accessKeyId);
    }
    
    @Deprecated
    public static synchronized MessageManager2 getInstance(final String packageName, final String ignored, final String accessKeyId) {
        return createInstance(packageName, ignored, accessKeyId);
    }
    
    public static synchronized MessageManager2 getInstance(final String packageName, final String accessKeyId) {
        return createInstance(packageName, accessKeyId);
    }
    
    public boolean isRunning() {
        return this.running;
    }
    
    public void setListener(final MessageListener2 listener) {
        this.listener = listener;
    }
    
    @Deprecated
    public static synchronized MessageManager2 createInstance(final String packageName, final String ignored, final String accessKeyId) {
        return createInstance(packageName, accessKeyId);
    }
    
    /**
     * Synchronized on the class so that two threads cannot both build an instance.
     */
    public static synchronized MessageManager2 createInstance(final String packageName, final String accessKeyId) {
        if (MessageManager2.instance == null) {
            MessageManager2.instance = new MessageManager2(packageName, accessKeyId);
        }
        return MessageManager2.instance;
    }
    
    public void setDebug(final boolean debug) {
        // Sets a static flag on Logger2, so it switches debug output for all Logger2 callers.
        Logger2.debugEnabled = debug;
    }
    
    private void init(final String packageName, final String accessKeyId) {
        this.userId = "";
        this.packageName = packageName;
        this.accessKeyId = accessKeyId;
        this.running = false;
        // Outside the cloud environment, running stays false and nothing registers, so sendMessage
        // returns null.
        if (!"cloud".equals(CidUtils.getRunEnvironment())) {
            Log.w(TAG, "isRunningCloud = false");
            return;
        }
        // running becomes true before the cidInfo check, so it can be true while cidInfo is null.
        // sendMessage still returns null in that case through its own cidInfo check.
        this.running = true;
        this.cidInfo = CidUtils.getCidInfo(packageName);
        if (this.cidInfo == null) {
            Logger2.error(TAG, "cidInfo can not be null, make sure get cidInfo correctly!");
            return;
        }
        // Within this class, registerInfo only feeds getRegisterToken and getRegisterCode.
        this.registerInfo = CidUtils.getRegisterInfo(this.cidInfo.getCid());
        this.register();
    }
    
    @Deprecated
    public void setUserId(final String userId) {
        this.userId = userId;
        if (this.connected) {
            // reconnect with the new user id once the current socket has closed
            this.pendingReconnect = true;
            this.disconnect();
            return;
        }
        // When no socket is open, connect registers first if server info is still missing.
        this.connect();
    }
    
    public String getRegisterToken() {
        if (this.registerInfo != null) {
            return this.registerInfo.getToken();
        }
        return null;
    }
    
    public String getDeviceId() {
        return CidUtils.getDeviceId(this.packageName);
    }
    
    public int getRegisterCode() {
        if (this.registerInfo != null) {
            return this.registerInfo.getCode();
        }
        // -1 means no register info was loaded.
        return -1;
    }
    
    /**
     * Returns early if a request is already in flight or an id is missing, then posts command 106
     * with the client identity. The response handler stores the server info and sign and connects,
     * or registers again.
     */
    private synchronized void register() {
        if (this.registering) {
            Logger2.error(MessageManager2.TAG, "isRegistering------");
            return;
        }
        if (this.cidInfo == null) {
            this.cidInfo = CidUtils.getCidInfo(this.packageName);
        }
        if (this.cidInfo == null) {
            Logger2.error(MessageManager2.TAG, "cidInfo can not be null, make sure get cidInfo correctly!");
            return;
        }
        if (this.accessKeyId == null) {
            Logger2.error(MessageManager2.TAG, "accessKeyId can not be null,please init MessageSdk with accessKeyId!");
            return;
        }
        this.registering = true;
        RequestTask requestTask = new RequestTask();
        requestTask.requestType = 2;
        requestTask.setMaxRetries(2);
        requestTask.setUrl(ServiceConfig.REGISTER_URL);
        new SimpleAsyncTask() {
            @Override
            public String buildRequestBody() {
                Packet packet = new Packet();
                ClientInfo clientInfo = new ClientInfo();
                clientInfo.setAccessKeyId(MessageManager2.this.accessKeyId);
                clientInfo.setCid(MessageManager2.this.cidInfo.getCid());
                clientInfo.setDeviceId(MessageManager2.this.cidInfo.getDeviceId());
                clientInfo.setUserId(MessageManager2.this.userId);
                clientInfo.setPackageName(MessageManager2.this.packageName);
                clientInfo.setCidType(MessageManager2.this.cidInfo.getCidType());
                CommandHeader commandHeader = new CommandHeader();
                commandHeader.setCommand(106);
                packet.setHeader(commandHeader);
                packet.setDeviceInfo(new DeviceInfoPart());
                packet.setAppInfo(new AppInfoPart());
                packet.setClientInfo(clientInfo);
                return MessageManager2.this.jsonParser.toJson(packet);
            }

            @Override
            public void onResponse(int code, String result) {
                super.onResponse(code, result);
                // Cleared before any retry, otherwise the nested register call would hit the guard
                // and return at once.
                MessageManager2.this.registering = false;
                if (code == 200 && !TextUtils.isEmpty(result)) {
                    RegisterResponse registerResponse = null;
                    try {
                        registerResponse = MessageManager2.this.jsonParser.fromJson(result, RegisterResponse.class);
                    }
                    catch (Exception ex) {
                        Logger2.debug(MessageManager2.TAG, ex.toString());
                    }
                    // Example: the first unusable response makes the count 1, so one more register
                    // is sent; the second makes it 2 and retries stop. A successful response also
                    // raises the count.
                    ++MessageManager2.this.registerRetryCount;
                    if (registerResponse != null && registerResponse.getCode() == 0) {
                        MessageManager2.this.socketServerInfo = registerResponse.getData().getServerInfo();
                        MessageManager2.this.sign = registerResponse.getData().getSign();
                        MessageManager2.this.connect();
                    }
                    else if (MessageManager2.this.registerRetryCount < 2) {
                        MessageManager2.this.register();
                    }
                }
                else {
                    Logger2.error(MessageManager2.TAG, "requestRegister-onError:code =" + code + ";response = " + result);
                    ++MessageManager2.this.registerRetryCount;
                    if (MessageManager2.this.registerRetryCount < 2) {
                        MessageManager2.this.register();
                    }
                }
            }
        }.execute(new RequestTask[] { requestTask });
    }
    
    private void connect() {
        if (this.socketServerInfo == null) {
            this.register();
            return;
        }
        if (this.cidInfo == null) {
            Logger2.error(MessageManager2.TAG, "cidInfo can not be null, make sure get cidInfo correctly!");
            return;
        }
        // Query example: cid "abc" is sent as cid=m_abc, followed by the device id, access key,
        // package name and sign.
        final String format = String.format("uid=%s&cid=%s%s&did=%s&appId=%s&packageName=%s&sign=%s", this.userId, "m_", this.cidInfo.getCid(), this.cidInfo.getDeviceId(), this.accessKeyId, this.packageName, this.sign);
        final String format2 = String.format("wss://%s:%s/websocket?%s", this.socketServerInfo.getHost(), this.socketServerInfo.getPort(), format);
        try {
            // The logged URL leaves out the query string.
            Logger2.debug(MessageManager2.TAG, "socket connect URL: " + String.format("wss://%s:%s/websocket", this.socketServerInfo.getHost(), this.socketServerInfo.getPort()));
            // Connect errors are printed and swallowed; connection state changes arrive only
            // through socketListener.
            this.socketClient.connect(format2);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void disconnect() {
        if (this.socketClient != null) {
            this.socketClient.close();
        }
    }
    
    /**
     * Returns the generated id and content at once; whether delivery succeeded is reported later
     * through the callback.
     */
    public MessageResult sendMessage(final String content, final SendCallback sendCallback) {
        if (!this.running) {
            Logger2.error(MessageManager2.TAG, "isRunningCloud is false");
            return null;
        }
        if (this.cidInfo == null) {
            Logger2.error(MessageManager2.TAG, "cidInfo can not be null, make sure get cidInfo correctly!");
            return null;
        }
        final MessageRequest messageRequest = new MessageRequest();
        // Example: two calls within millisecond 1000 produce ids M1000 and M1001.
        final StringBuilder append = new StringBuilder().append("M");
        append.append(this.nextMessageTime());
        final String string = append.toString();
        final StringBuilder append2 = new StringBuilder().append("m_");
        append2.append(this.cidInfo.getCid());
        messageRequest.setMessageId(string);
        messageRequest.setContent(content);
        messageRequest.setSender(append2.toString());
        messageRequest.setCid(this.cidInfo.getCid());
        messageRequest.setMessageType(1);
        messageRequest.setUserId(this.userId);
        messageRequest.setPushFlag(0);
        MessageResult messageResult = new MessageResult(string, content);
        sendRequest(messageRequest);
        // A callback is stored only while fewer than 100 messages are pending. Without a stored
        // callback the message is still sent, but nothing is reported for it.
        if (this.pendingMessages.size() < 100 && sendCallback != null) {
            this.sendCallbacks.put(string, sendCallback);
        }
        return messageResult;
    }
    
    /**
     * Synchronized so concurrent senders never get the same value. If the clock stalls or goes
     * backwards, the previous value plus one is used.
     */
    private synchronized long nextMessageTime() {
        long now = System.currentTimeMillis();
        if (now <= this.lastMessageTime) {
            now = this.lastMessageTime + 1;
        }
        this.lastMessageTime = now;
        return now;
    }
    
    /**
     * Runs for the first send and again from each timeout. Each run tries delivery, or registers
     * or connects instead, then raises the send count and schedules the next timeout.
     */
    private void sendRequest(final MessageRequest messageRequest) {
        // resend up to twice, then report the message as failed
        PendingMessage pendingMessage = this.pendingMessages.get(messageRequest.getMessageId());
        // Trace: the count is 1 after the first call and 2 and 3 after two timeouts. The third
        // timeout sees 3 > 2 and reports failure, so delivery is tried three times in total.
        if (pendingMessage != null && pendingMessage.getSendCount() > 2) {
            this.notifySendResult(false, messageRequest);
            return;
        }
        // When the client is not registered or not connected, this attempt only starts register or
        // connect. The message itself waits for the next timeout to be sent.
        if (this.socketServerInfo == null) {
            Logger2.error(MessageManager2.TAG, "try to register again...");
            this.register();
        }
        else if (!this.connected) {
            Logger2.error(MessageManager2.TAG, "try to connect socket again...");
            this.connect();
        }
        else {
            try {
                String json = this.jsonParser.toJson(messageRequest);
                this.socketClient.send(json);
                Logger2.debug(MessageManager2.TAG, "socket send message-" + json);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (pendingMessage != null) {
            pendingMessage.setSendCount(pendingMessage.getSendCount()+1);
        }
        else {
            pendingMessage = new PendingMessage();
            pendingMessage.setSendCount(1);
        }
        // Every attempt schedules a fresh timeout, and its future replaces the one stored in the
        // entry.
        pendingMessage.setTimeoutFuture(this.scheduleTimeout(messageRequest));
        // New entries are stored only while fewer than 100 are pending.
        if (this.pendingMessages.size() < 100) {
            this.pendingMessages.put(messageRequest.getMessageId(), pendingMessage);
        }
    }
    
    private Future scheduleTimeout(final MessageRequest messageRequest) {
        // The single scheduler thread runs both these resends and the heartbeat pings, so they
        // never run at the same time.
        return this.scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                MessageManager2.this.sendRequest(messageRequest);
            }
        }, 2L, TimeUnit.SECONDS);
    }
    
    /**
     * Called with true for an ack and false when attempts run out. It cancels the pending timeout,
     * drops the entry, then fires and removes the callback.
     */
    private void notifySendResult(final boolean b, final MessageRequest messageRequest) {
        Logger2.debug(MessageManager2.TAG, "sendMessageResult-" + b + "-" + messageRequest.getMessageId() + "-" + messageRequest.getContent());
        if (this.pendingMessages.containsKey(messageRequest.getMessageId())) {
            Future future = this.pendingMessages.get(messageRequest.getMessageId()).getTimeoutFuture();
            if (future != null) {
                future.cancel(true);
                this.pendingMessages.remove(messageRequest.getMessageId());
            }
        }
        if (this.sendCallbacks.containsKey(messageRequest.getMessageId())) {
            this.sendCallbacks.get(messageRequest.getMessageId()).onSendResult(b, messageRequest.getMessageId());
            this.sendCallbacks.remove(messageRequest.getMessageId());
        }
    }
    
    private void startHeartbeat() {
        // Cancelling first means a reopened socket never ends up with two ping schedules.
        this.stopHeartbeat();
        this.heartbeatFuture = this.scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                MessageManager2.this.socketClient.sendPing();
            }
        }, 20L, 20L, TimeUnit.SECONDS);
    }
    
    private void stopHeartbeat() {
        if (this.heartbeatFuture != null) {
            this.heartbeatFuture.cancel(true);
        }
    }
}
