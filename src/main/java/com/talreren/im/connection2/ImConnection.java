/*
 * Lets the app layer reach the IM server over TCP by wrapping a TcpConnection built in the
 * constructor and passing each call straight to it. Connect results arrive through the
 * RequestCallback given to setListener, so set the listener before calling connect. The streams
 * stay null until a connect succeeds.
 */
package com.talreren.im.connection2;

import com.talreren.im.callback.RequestCallback;
import com.talreren.im.connection.socket.Logger;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用层通过 {@link ImConnection} 连接到ImServer
 */
public class ImConnection implements Connection {

	private TcpConnection connection;

	public ImConnection(Logger logger){
		connection = new TcpConnection(logger);
	}

	/**
	 * 连接到 => IP:port
	 *
	 * @param serverHost IP
	 * @param serverPort port
	 */
	public void connect(String serverHost, int serverPort){
		connection.connect(serverHost, serverPort);
	}

	public InputStream getInputStream() {
		return connection.getInputStream();
	}

	public OutputStream getOutputStream() {
		return connection.getOutputStream();
	}

	public boolean isConnected() {
		return connection.isConnected();
	}

	public void release() {
		if (connection != null)
			connection.release();
	}

	/**
	 * 当前连接状态
	 * @return ConnectionState
	 */
	public ConnectionState getState() {
		return connection.getState();
	}

	/**
	 * 设置监听器
	 * @param listener RequestCallback
	 */
	public void setListener(RequestCallback listener) {
		connection.setListener(listener);
	}
}
