import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * Rewrites the old support library's names in the libraries to AndroidX, as the Android Gradle
 * plugin's jetifier does with android.enableJetifier (ARouter 1.5.2 starts activities through
 * android.support.v4.app.ActivityCompat).
 * Usage: java -cp <jetifier> tools/Jetify.java <file with ':'-separated AAR paths> <output folder>;
 * each AAR outside AndroidX gets its rewritten copy, under the same name, in the output folder.
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        File out = new File(args[1]);
        out.mkdirs();
        Set<FileMapping> mappings = new HashSet<>();
        for (String path : Files.readString(new File(args[0]).toPath()).trim().split(":")) {
            if (!path.contains("/androidx/")) {
                mappings.add(new FileMapping(new File(path), new File(out, new File(path).getName())));
            }
        }
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null).transform(mappings, true);
    }
}
