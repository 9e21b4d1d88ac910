#!/bin/bash
# Runs inside `mvn generate-sources` (exec-maven-plugin), after maven-dependency-plugin:build-classpath has
# listed the resolved AAR files in target/aars.txt (main) and target/test-aars.txt (test scope).
#  1. unpacks each AAR into target/aars/<name>/ and extracts its classes.jar and libs/*.jar into target/classes
#     (test AARs: target/test-classes), so javac, kotlinc, kapt and surefire see them (Maven itself puts no AAR
#     on a class path);
#  2. runs aapt over src/main/res plus every AAR's res/ (app first: it wins overlays), writing R.java for the
#     app package and for every library package (--extra-packages) and the binary resources.ap_;
#  3. writes com/android/tools/test_config.properties so Robolectric finds manifest, resource apk and assets:
#     one per program, in target/test-config/v37 (src/main's manifest) and target/test-config/v10
#     (src/v10's manifest, on a second resource package of the same resources); pom.xml runs each
#     program's tests with its directory on the class path.
#  0. links every file of src/main/java into target/app-src, less those that the README's table "Left out of the
#     build" names (the one list that javac and kotlinc both read);
# usage: android-prep.sh <basedir> <app package> <framework apk/jar for aapt -I>
set -euo pipefail
B=$1; PKG=$2; FW=$3; T=$B/target
rm -rf "$T/app-src"; mkdir -p "$T/app-src"
sed -n '/<!-- left-out -->/,/<!-- \/left-out -->/p' "$B/README.md" | grep -o '^| `[^`]*`' | cut -d'`' -f2 > "$T/left-out.txt" || true
(cd "$B/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | grep -vxFf "$T/left-out.txt" |
  while IFS= read -r f; do mkdir -p "$T/app-src/${f%/*}"; ln -s "$B/src/main/java/$f" "$T/app-src/$f"; done)
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt" "$T/android"
pkgs=(); res=(-S "$B/src/main/res")
for dest in classes test-classes; do
  list=$T/aars.txt; [ $dest = test-classes ] && list=$T/test-aars.txt
  [ -s "$list" ] || continue
  for aar in $(tr ':' ' ' < "$list"); do
    d=$T/aars/$(basename "$aar" .aar)/
    [ -d "$d" ] || unzip -qo "$aar" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/$dest"; done
    [ $dest = classes ] || continue
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); [ -n "$p" ] && pkgs+=("$p"); fi
  done
done
# slidinguppanel was built against the support library: move its classes to AndroidX.
[ -d "$T/classes/com/sothree" ] && python3 "$B/src/build/jetify.py" "$T/classes/com/sothree"
# aapt (v1) rejects some things aapt2 accepts. Rewrite the unpacked copies: <id name=".."/> as <item type="id">,
# <macro> aliases (material) inlined, format= dropped on android: attrs redeclared in styleables
# (constraintlayout), <dimen>N%</dimen> written as <item type="dimen"> (material), and @id/x outside values/
# turned into @+id/x (ids declared in another layout).
perl -0777 -i -pe 'BEGIN { for (@ARGV) { next unless m{/values[^/]*/[^/]+\.xml$}; open my $f, "<", $_;
    local $/; my $x = <$f>; $M{$1} = $2 while $x =~ m{<macro name="([^"]+)">\s*(.*?)\s*</macro>}gs } }
  s{<id name="([^"]+)"\s*/>}{<item name="$1" type="id"/>}g; s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
  1 while s{\@macro/(\w+)}{$M{$1} // die "macro $1"}ge;
  s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<dimen name="([^"]+)">([\d.]+%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
  s{"\@id/}{"\@+id/}g unless $ARGV =~ m{/values[^/]*/}' $(find "$T/aars" -path '*/res/*' -name '*.xml')
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
AS=$B/src/main/assets; [ -d "$AS" ] || AS=$T/android/assets; mkdir -p "$AS"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  "${res[@]}" -A "$AS" -J "$T/generated-sources/aapt" ${extra:+--extra-packages "$extra"} \
  -F "$T/android/resources.ap_"
aapt package -f --auto-add-overlay --no-version-vectors -M "$B/src/v10/AndroidManifest.xml" -I "$FW" \
  "${res[@]}" -A "$AS" -F "$T/android/resources-v10.ap_"
rm -f "$T/test-classes/com/android/tools/test_config.properties"
for v in v37:src/main:resources v10:src/v10:resources-v10; do
  IFS=: read -r name dir apk <<< "$v"; mkdir -p "$T/test-config/$name/com/android/tools"
  cat > "$T/test-config/$name/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/$dir/AndroidManifest.xml
android_resource_apk=$T/android/$apk.ap_
android_merged_assets=$AS
android_custom_package=$PKG
P
done
echo "android-prep: $(ls -d "$T"/aars/*/ | wc -l) AARs unpacked, ${#pkgs[@]} library packages with resources"
