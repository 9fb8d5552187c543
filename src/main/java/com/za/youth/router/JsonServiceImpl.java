/*
 * Adapts ARouter's SerializationService to JsonUtil, so the router can turn objects into JSON
 * strings and back when it passes objects between pages. Each method only forwards to JsonUtil, so
 * parsing behaviour and errors are those of JsonUtil.
 */
package com.za.youth.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.talreren.im.util.JsonUtil;

import java.lang.reflect.Type;

/**
 * 自定义Service
 * 继承com.alibaba.android.arouter.facade.service.SerializationService
 * 重写object2Json()，讲对象转化为字符串
 * 重写json2Object<T>，讲字符串转化为对象（传参的时候传过来一个Class<T>的参数，将字符串转化为该类型的对象返回）
 */
public class JsonServiceImpl implements SerializationService {
    @Override
    public void init(Context context) {

    }

    public <T> T json2Object(String input, Class<T> clazz) {
        return JsonUtil.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JsonUtil.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return JsonUtil.fromJson(input, clazz);
    }
}
