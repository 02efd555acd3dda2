// Build helper: rewrites an AAR built on the old support library to androidx with Google's
// jetifier-processor and its default mapping. Usage: java -cp "target/jetifier/*" build/Jetify.java in.aar out.aar
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Class<?> companion = Processor.Companion.getClass();
        // createProcessor with the library's default arguments (the Kotlin default-argument bridge)
        Method create = companion.getMethod("createProcessor$default", companion, Config.class, boolean.class,
                boolean.class, boolean.class, String.class, String.class, int.class, Object.class);
        Processor processor = (Processor) create.invoke(null, Processor.Companion,
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, null, null, 62, null);
        processor.transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), false);
    }
}
