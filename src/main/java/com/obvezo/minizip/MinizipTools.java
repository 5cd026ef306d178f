package com.obvezo.minizip;

/**
 * 压缩/解压工具类
 */
public class MinizipTools {
    static {
        // Runs once when the class loads. Every native method below needs this library, so a
        // missing library makes the first use of this class fail.
        System.loadLibrary("minizip");
    }

    /**
     * 构造函数
     */
    private MinizipTools() {

    }

    /**
     * 创建zip压缩文件
     *
     * @param paths    文件或目录路径
     * @param password 密码
     * @param zipFile  保存的zip文件路径
     * @return 结果
     */
    public static native int createZip(String[] paths, String password,
                                       String zipFile);

    /**
     * 解压zip压缩文件
     *
     * @param zipFile  要解压的文件
     * @param outPath  解压的目标路径
     * @param password 密码
     * @return 结果
     */
    public static native int extractZip(String zipFile, String outPath, String password, String extra);


    /**
     * 解压zip压缩文件
     *
     * @param zipFile 要解压的文件
     * @param outPath  解压的目标路径
     * @param password 密码
     * @return 结果
     */
    public static native int extractZipByDefaultPassword(String zipFile, String outPath, String password);

    /**
     * 解压zip压缩文件(不带密码)
     *
     * @param zipFile 要解压的文件
     * @param outPath 解压的目标路径
     * @return 结果
     */
    public static int extractZipWithDefaultPassword(String zipFile, String outPath) {
        // The null password is the only difference from calling extractZipByDefaultPassword
        // directly.
        return extractZipByDefaultPassword(zipFile, outPath, null);
    }

    /**
     * 解压zip压缩文件(带密码)
     *
     * @param zipFile  要解压的文件
     * @param outPath  解压的目标路径
     * @param password 密码
     * @return 结果
     */
    public static int extractZipWithPassword(String zipFile, String outPath,String password) {
        // This wrapper always passes null for the extra argument.
        return extractZip(zipFile, outPath,password,null);
    }
}
