// Stand-in for the ShareSDK WeChat message type (not served; a sharing service).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
}
