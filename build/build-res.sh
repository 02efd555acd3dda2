#!/bin/bash
# Build step (run by Maven at generate-sources): jetifies the AARs built on the old support library,
# unpacks every AAR's classes into target/classes, and makes R and the resource package with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
res=(); pkgs=()
for a in target/aar/ucrop-*.aar target/aar/library-2.4.1.1.aar; do
  [ -f "$a.jetified" ] || { java -cp "target/jetifier/*" build/Jetify.java "$a" "$a.tmp" && mv "$a.tmp" "$a" && touch "$a.jetified"; }
done
for a in target/aar/*.aar; do d=${a%.aar}; [ -d "$d" ] || unzip -qo "$a" -d "$d"; done
# framework-res.apk is API 29: drop the newer android:lStar attribute from the libraries' styleables
find target/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E '/<attr name="android:lStar"\s*\/>/d' {} +
# aapt 1 refuses a format on a framework attribute that a styleable only refers to (constraintlayout)
find target/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' {} +
# aapt 1 reads <item type="id" .../> only
find target/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
for d in target/aar/*/; do [ -f "$d/AndroidManifest.xml" ] || continue
  [ -f "$d/classes.jar" ] && (cd target/classes && unzip -qqo "../../$d/classes.jar" -x 'META-INF/*' >/dev/null 2>&1)
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# packages whose R the code imports although no AAR brings them
pkgs+=(ir.mahdi.mzip com.xw.repo.bubbleseekbar)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_
mkdir -p target/classes/com/android/tools
cat > target/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.talviria.app.beautifulimageshow
P
