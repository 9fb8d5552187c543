package com.za.youth.framework.network;

import com.google.gson.Gson;
import com.talreren.network.model.UniqueKeyModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's JSON envelope: {"isError":false,"errorCode":"0","errorMessage":"","data":{...}}.
 */
public class ApiResponse<T> implements Serializable {

    public boolean isError;
    public String errorCode;
    public String errorMessage;
    public T data;

    /**
     * Base of the data objects; without a key of their own they compare by identity.
     */
    public static class ApiResponseData extends UniqueKeyModel {
        public String msg;

        @Override
        public String[] uniqueKey() {
            return null;
        }
    }

    public static class Data extends ApiResponseData {
    }

    public static class BaseEntity extends ApiResponseData {
    }

    public static class MsgData extends ApiResponseData {
    }

    /**
     * One page of a list.
     */
    public static class ListData<E> extends ApiResponseData {
        public ArrayList<E> list;
        public boolean hasNext;
    }

    /**
     * The envelope as JSON again: the game's bridge hands an answer on to the game's script in this
     * form (GameRequestResultCallback, UnlockSeedDialog), which parses it as JSON.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
