package com.talrivex.client.intl.order.bean

import java.io.Serializable

/**
 * Serializable response whose fields are all nullable, so any may be absent.
 */
data class UpLoadImageResponse(
	val fileId: String?,//String 文件id
	val originFileName: String?,//String 原始文件名
	val format: String?,//String 文件类型
	val length: Long?,//Long 文件长度
	val md5: String?,//String md5
	val uri: String?,//String 访问路径
	val fullUrl: String?
	) : Serializable
