/*
 * Defines the integer error codes, 0x100 through 0x109, for language, dictionary, package,
 * download, save, context and unknown failures.
 */
package com.lorsalin.lib.lki18n.config;

public interface ErrorCode {

    int ILLEGAL_LANGUAGE = 0x100;//非法语言
    int DOWNLOAD_FILE_FAILED = 0x101;//下载失败
    int SAVE_FILE_FAILED = 0x102;//保存文件失败
    int LANGUAGE_DICTIONARY_ERROR = 0x103;//语言字典有问题
    int LANGUAGE_PACKAGE_ERROR= 0x104;//语言包有问题
    int LOCAL_PACKAGE_DO_NOT_DOWNLOAD_LOCAL_PACKAGE = 0x105;//本地包切换是不需要去下载lan文件
    int HAS_NO_CONTEXT = 0x106;
    int SAVE_DOWNLOAD_FILE_FAILED = 0x107;//保存下载文件错误
    int ILLEGAL_DOWNLOAD_PARAMETER = 0x108;//下载的参数错误

    int UNKNOW_EXCEPTION = 0x109;//未知错误

}
