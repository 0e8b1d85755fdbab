package com.calmevan.oceanone.Models;

/**
 * 上传头像的返回：int status（1 为成功）和 message, the same shape as GetSignModel.
 */
public class HeadModel extends GetSignModel {
}
