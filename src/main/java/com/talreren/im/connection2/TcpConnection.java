/*
 * Opens one TCP socket to the IM server and tracks it with a volatile state, changed only through
 * setState, which logs each change. connect and closeStreams are synchronized, while getState
 * reads the field without the lock. connect reports its outcome to the RequestCallback if one is
 * set; release closes the streams and socket and returns the state to UNCONNECTED.
 */
package com.talreren.im.connection2;

import android.text.TextUtils;
import android.util.Log;

import com.talreren.im.callback.RequestCallback;
import com.talreren.im.connection.socket.Logger;
import com.talreren.im.transport.base.LogForwarder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Tcp连接，程序内部使用。通过 {@link RequestCallback} 反馈连接结果
 *
 * @see ConnectionListener
 * @see ConnectionState
 * @see LogForwarder
 */
class TcpConnection extends LogForwarder implements ConnectionListener, Connection {

	private Socket               socket;
	private InputStream          inputStream;
	private OutputStream         outputStream;
	private volatile ConnectionState state;  // 连接状态
	private RequestCallback      listener;


	TcpConnection(Logger logger){
		super(logger);
		setState(ConnectionState.UNCONNECTED);
	}

	/**
	 * Marks UNCONNECTED first, then closes input, output and socket in turn; a close error is only
	 * printed and the field is nulled in finally, so the remaining closes still run.
	 */
	private synchronized void closeStreams() {
		setState(ConnectionState.UNCONNECTED);
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				inputStream = null;
			}
		}
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				outputStream = null;
			}
		}

		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				socket = null;
			}
		}
	}

	public synchronized void connect(String serverHost, int serverPort) {
		// Returns early, with no listener callback, if an attempt is already CONNECTING or
		// isConnected reports a live socket.
		log(Log.INFO, "TCP connect im server: " + serverHost + ":" + serverPort);

		// 当前socket正在连接
		if (state == ConnectionState.CONNECTING) {
			log(Log.WARN, "connect cancel : current connection state:" + state);
			return;
		}

		// 当前socket已连接
		if (isConnected()) {
			log(Log.WARN, "connect cancel : current socket is connect!");
			return;
		}
		long time = System.currentTimeMillis();
		setState(ConnectionState.CONNECTING);
		try {
			// An empty host or a negative port falls back to built-in defaults, while an
			// out-of-range port throws into the catch below.
			if (TextUtils.isEmpty(serverHost)) {
				serverHost = "im2.chat.example";
			}
			if (serverPort < 0) {
				serverPort = 3344;
			}
			InetSocketAddress socketAddress = new InetSocketAddress(serverHost, serverPort);
			socket = new Socket();
			socket.setKeepAlive(true);
			// The connect waits at most 8 s; after it succeeds, each read blocks at most 30 s.
			socket.connect(socketAddress, 8000);   //连接，8s超时
			socket.setSoTimeout(30000);//读取，30s无响应算作超时
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
			if (socket.isConnected()) {  // connect is success
				setState(ConnectionState.CONNECTED);
				if(listener!=null)listener.onSuccess();
				return;
			} else {  // connect is fail
				setState(ConnectionState.UNCONNECTED);
				if(listener!=null)listener.onError(new Exception("Error, Socket is no connected!"));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			setState(ConnectionState.UNCONNECTED);
			if(listener!=null)listener.onError(e);
			return;
		}finally {
			// Logs the elapsed time on success and on failure, but not for the early returns above
			// the try.
			log(Log.INFO, "IM connect consume time:" + (System.currentTimeMillis() - time) + "ms");
		}
	}

	/**
	 * 当前连接状态
	 * @return ConnectionState
	 */
	public ConnectionState getState() {
		return state;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}



	public boolean isConnected() {
		// A CONNECTED state alone is not enough: the socket must also be open, with neither
		// direction shut down.
		if (state == ConnectionState.CONNECTED) {
			if (socket != null && socket.isConnected() && !socket.isInputShutdown() &&
					!socket.isOutputShutdown() && !socket.isClosed()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void release() {
		// Releases the parent LogForwarder first, then closes the streams and socket.
		super.release();
		closeStreams();
	}

	void setListener(RequestCallback listener) {
		this.listener = listener;
	}

	/**
	 * 设置当前连接状态
	 *
	 * @param state {@link ConnectionState}
	 */
	private void setState(ConnectionState state) {
		this.state = state;
		log(Log.INFO, "TCPSocket ConnectionState :" + state);
	}

}
