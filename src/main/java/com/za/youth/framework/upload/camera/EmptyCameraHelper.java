package com.za.youth.framework.upload.camera;

/**
 * 空实现(Empty implementation)
 */
class EmptyCameraHelper {

}
