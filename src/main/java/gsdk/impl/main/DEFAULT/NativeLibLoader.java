/*
 * Loads the native library whose file name System.mapLibraryName builds from "gp", trying three
 * sources in turn. First it looks for a cached copy under files/HfFiles/<abi>. That copy's name
 * contains a 40-byte key read from a config file; it is renamed to the library name and loaded,
 * but only if a guard file can be newly created. Otherwise System.loadLibrary is tried, and if
 * that fails the library is copied out of the APK into files/ExtractLib and loaded by path.
 * setContext must run before init, and the base directory and ABI name are cached in fields after
 * their first lookup.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader
{
    /**
     * Stays null until setContext is called; getBaseDir then returns "", which skips both the
     * cached path and the extract path.
     */
    private Context appContext = null;
    /**
     * An empty string means the base directory has not been computed yet.
     */
    private String cachedBaseDir = "";
    private String extractDirName = "ExtractLib";
    private String libFileName = "";
    /**
     * Holds the last segment of nativeLibraryDir, for example "arm64"; it stays "" until computed.
     */
    private String abiDirName = "";

    private String configFileName = "HfCfg.dat";
    private String guardFileName = "HfClientGuard.dat";

    // Maps the ABI folder name of nativeLibraryDir to the folder name inside the APK
    private Map<String, String> abiFolderMap = new HashMap<>();

    public static NativeLibLoader getInstance()
    {
        return InstanceHolder.instance;
    }

    private NativeLibLoader()
    {
        // On Android this yields "libgp.so".
        libFileName = System.mapLibraryName("gp");

        // ABIs not listed here fall back, in findNativeLibEntry, to the comma-separated list from
        // AbiUtils.
        abiFolderMap.put("arm64", "arm64-v8a");
        abiFolderMap.put("arm", "armeabi-v7a");
        abiFolderMap.put("x86", "x86");
    }

    public void setContext(Context context)
    {
        appContext = context;
    }

    public void init()
    {
        // The || chain short-circuits. The guard file is created only when a cached path exists,
        // and the cached library is loaded only when that guard file is new. So a guard file
        // permits one use of the cache; once it exists, later init calls go straight to
        // loadLibraryOrExtract.
        String preparedLibPath = prepareCachedLib();
        if (preparedLibPath.isEmpty()
                || !tryCreateGuardFile()
                || !loadLibraryFile(preparedLibPath))
        {
            loadLibraryOrExtract();
        }
    }

    private String getBaseDir()
    {
        if (appContext == null)
        {
            return "";
        }

        if (!cachedBaseDir.isEmpty())
        {
            return cachedBaseDir;
        }

        final File filesDir = appContext.getFilesDir();
        // For example, package com.example.app gives /data/data/com.example.app/files.
        final String fallbackPath = String.format(
                "/data/data/%s/files",
                appContext.getApplicationInfo().packageName
        );

        // The assignment inside the condition caches the absolute path; a null files dir falls
        // through to the fallback path.
        if (filesDir != null && (cachedBaseDir = appContext.getFilesDir().getAbsolutePath()) != null)
        {
            return cachedBaseDir;
        }

        cachedBaseDir = fallbackPath;
        return cachedBaseDir;
    }

    private String getAbiName()
    {
        if (!abiDirName.isEmpty())
        {
            return abiDirName;
        }

        // Reads appContext without a null check. This relies on every caller having checked
        // getBaseDir first, as prepareCachedLib and extractAndLoad do.
        final String nativeLibPath = appContext.getApplicationInfo().nativeLibraryDir;
        final String[] pathSegments = nativeLibPath.split("/");
        // A path made only of slashes, such as "/", splits into an empty array and leaves
        // abiDirName empty.
        if (pathSegments.length == 0)
        {
            return abiDirName;
        }

        abiDirName = pathSegments[pathSegments.length - 1];
        return abiDirName;
    }

    // Reads the 40-byte cache key; returns "" when the file is missing or malformed
    private String readCacheKey(String configPath)
    {
        FileInputStream cfgStream = null;
        try
        {
            final File configFile = new File(configPath);
            if (!configFile.exists())
            {
                return "";
            }

            // Any size other than exactly 40 bytes counts as having no key.
            if (configFile.length() != 40)
            {
                return "";
            }

            cfgStream = new FileInputStream(configPath);
            byte[] cacheKey = new byte[40];
            // A short read also returns "", so a partial key is never used.
            if (cfgStream.read(cacheKey, 0, 40) != 40)
            {
                return "";
            }

            // Bytes are decoded with the platform default charset.
            return new String(cacheKey);
        }
        catch (Throwable ignored)
        {
        }
        finally
        {
            closeQuietly(cfgStream);
        }
        return "";
    }

    // Succeeds only if the guard file did not exist yet and could be created
    private boolean tryCreateGuardFile()
    {
        try
        {
            String guardPath = String.format(
                    "%s/HfFiles/%s/%s",
                    getBaseDir(),
                    getAbiName(),
                    guardFileName
            );
            File guardFile = new File(guardPath);
            // Returns true only on first creation. If HfFiles/<abi> is missing, createNewFile
            // throws and the result is false.
            if (!guardFile.exists())
            {
                return guardFile.createNewFile();
            }
            return false;
        }
        catch (Throwable ignored)
        {
        }
        return false;
    }

    private boolean renameFile(String srcPath, String destPath)
    {
        try
        {
            File sourceFile = new File(srcPath);
            File targetFile = new File(destPath);
            // If the source is gone, success depends on whether the target exists, so a rename
            // done by an earlier init still counts.
            if (!sourceFile.exists())
            {
                return targetFile.exists();
            }
            return sourceFile.renameTo(targetFile);
        }
        catch (Throwable ignored)
        {
        }
        return false;
    }

    private boolean loadLibraryFile(String libPath)
    {
        try
        {
            // System.load needs an absolute path. Any Throwable, including UnsatisfiedLinkError,
            // becomes false.
            System.load(libPath);
            return true;
        }
        catch (Throwable ignored)
        {
        }
        return false;
    }

    private String prepareCachedLib()
    {
        String baseDir = getBaseDir();
        if (baseDir.isEmpty())
        {
            return "";
        }

        String abiName = getAbiName();
        if (abiName.isEmpty())
        {
            return "";
        }

        String filesDir = String.format("%s/HfFiles/%s", baseDir, abiName);
        String cacheKey = readCacheKey(String.format("%s/%s", filesDir, configFileName));
        if (cacheKey.isEmpty())
        {
            return "";
        }

        String targetPath = String.format("%s/%s", filesDir, libFileName);
        // For a key K, HfFiles/<abi>/HfCache_K is renamed to HfFiles/<abi>/libgp.so.
        String cachePath = String.format("%s/HfCache_%s", filesDir, cacheKey);
        if (!renameFile(cachePath, targetPath))
        {
            return "";
        }

        return targetPath;
    }

    private boolean ensureDirectory(String directoryPath)
    {
        try
        {
            File directory = new File(directoryPath);
            if (!directory.exists())
            {
                directory.mkdirs();
            }
            return true;
        }
        catch (Throwable ignored)
        {
        }
        return false;
    }

    // Copies the library out of the APK into outputDir and returns its path, or ""
    private String extractLibrary(String outputDir)
    {
        String extractedPath = "";
        ZipFile zipFile = null;
        InputStream entryStream = null;
        FileOutputStream fileOutputStream = null;
        try
        {
            ApplicationInfo appInfo = appContext.getApplicationInfo();
            // Opens the installed APK, sourceDir, read-only as a zip.
            zipFile = new ZipFile(new File(appInfo.sourceDir), ZipFile.OPEN_READ);
            ZipEntry libEntry = findNativeLibEntry(zipFile);
            if (libEntry == null)
            {
                return extractedPath;
            }

            final File destFile = new File(outputDir, libFileName);
            // Does nothing if the file already exists; the FileOutputStream below then truncates
            // it, so an older copy is overwritten.
            destFile.createNewFile();

            entryStream = zipFile.getInputStream(libEntry);
            fileOutputStream = new FileOutputStream(destFile);

            byte[] buffer = new byte[16384];
            int readCount;
            // Copies in 16 KB chunks until read returns -1 at the end of the entry.
            while ((readCount = entryStream.read(buffer)) > 0)
            {
                fileOutputStream.write(buffer, 0, readCount);
            }

            // The path is set only after the whole entry is copied, so an exception mid-copy makes
            // this method return "".
            extractedPath = destFile.getAbsolutePath();
            destFile.setExecutable(true);
            destFile.setReadable(true);
        }
        catch (Throwable ignored)
        {
        }
        finally
        {
            // Each resource is closed on its own, so one failed close does not stop the others.
            closeQuietly(entryStream);
            closeQuietly(fileOutputStream);
            closeZipQuietly(zipFile);
        }

        return extractedPath;
    }

    private ZipEntry findEntry(ZipFile zipFile, String entryName)
    {
        try
        {
            return zipFile.getEntry(entryName);
        }
        catch (Throwable ignored)
        {
        }
        return null;
    }

    private ZipEntry findNativeLibEntry(ZipFile zipFile)
    {
        String abiName = getAbiName();
        // For a known ABI only one entry is checked, with no fallback, even if that entry is
        // absent.
        if (abiFolderMap.containsKey(abiName))
        {
            return findEntry(
                zipFile,
                String.format("lib/%s/%s", abiFolderMap.get(abiName), libFileName)
            );
        }

        // If the list were "arm64-v8a,armeabi-v7a", lib/arm64-v8a/libgp.so would be tried first
        // and the first match wins.
        String[] supportedAbis = AbiUtils.getSupportedAbis().split(",");

        for (String abiFolder : supportedAbis)
        {
            ZipEntry entry = findEntry(zipFile, String.format("lib/%s/%s", abiFolder, libFileName));
            if (entry != null)
            {
                return entry;
            }
        }

        return null;
    }

    private void loadLibraryOrExtract()
    {
        try
        {
            // Searches the app's native library directory by name. Only UnsatisfiedLinkError
            // triggers extraction; other errors propagate out of init.
            System.loadLibrary("gp");
        }
        catch (UnsatisfiedLinkError ignored)
        {
            extractAndLoad();
        }
    }

    private void extractAndLoad()
    {
        String baseDirPath = getBaseDir();
        if (baseDirPath.isEmpty())
        {
            return;
        }

        // For example, <files>/ExtractLib.
        String extractDirPath = String.format("%s/%s", baseDirPath, extractDirName);
        if (!ensureDirectory(extractDirPath))
        {
            return;
        }

        String libPath = extractLibrary(extractDirPath);
        if (libPath.isEmpty())
        {
            return;
        }

        // The result is ignored; if this load fails, there is no further attempt.
        loadLibraryFile(libPath);
    }

    private void closeQuietly(Closeable closeable)
    {
        if (closeable == null)
        {
            return;
        }

        try
        {
            // Only IOException is swallowed.
            closeable.close();
        }
        catch (IOException ignored)
        {
        }
    }

    private static void closeZipQuietly(ZipFile zipFile)
    {
        if (zipFile == null)
        {
            return;
        }

        try
        {
            zipFile.close();
        }
        catch (IOException ignored)
        {
        }
    }

    public static class InstanceHolder
    {
        /**
         * Built the first time InstanceHolder is touched, which happens on the first getInstance
         * call.
         */
        private static final NativeLibLoader instance = new NativeLibLoader();
    }
}
