#!/usr/bin/env bash
# Developer check, not part of the build: compiles ALL Java sources of src/main/java (but the R pieces)
# and stubs/ with javac into a private folder and writes the errors to the file given (default
# /tmp/javac-errors-$$.txt). Kotlin files are not compiled here (types declared only in Kotlin show
# as missing). Needs one `mvn -B generate-sources` run first (AARs unpacked).
set -uo pipefail
cd "$(dirname "$0")/.."
out=${1:-/tmp/javac-errors-$$.txt}
w=$(mktemp -d /tmp/jcheck.XXXX)
[ -s target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
mkdir -p $w/r $w/classes
res_args=(-S src/main/res); pkgs=com.huawei.it.xinsheng.lib.widget
for d in target/aar-x/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $w/r \
  --custom-package com.huawei.it.xinsheng.lib.publics --extra-packages "$pkgs" > $w/aapt.log 2>&1 || { echo "aapt failed:"; cat $w/aapt.log; }
# lines of build-support/excluded.txt marked "# out:" are left out of the build for good (twins, pieces)
sed -n 's/^\([^#[:space:]]*\)[[:space:]]*# out:.*/\1/p' build-support/excluded.txt > $w/out
{ find src/main/java stubs -name '*.java' ! -name 'R.*.java' ! -path '*/lib/publics/R.java' | grep -v -F -f <(sed 's#^#src/main/java/#' $w/out; echo ///none); find $w/r -name '*.java'; } > $w/files
if [ "${KOTLIN:-0}" = 1 ]; then  # KOTLIN=1: first kotlinc over the .kt files (Java sources on its path);
  # when it succeeds, javac then sees the Kotlin classes as the real build does
  M=~/.m2/repository/org/jetbrains
  KCP=$M/kotlin/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar:$M/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar:$M/kotlin/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar:$M/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$M/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$M/annotations/13.0/annotations-13.0.jar
  find src/main/java stubs -name '*.kt' | grep -v -F -f <(sed 's#^#src/main/java/#' $w/out; echo ///none) > $w/kfiles
  java -cp "$KCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -jvm-target 17 -Xnullability-annotations=@android.annotation:warn \
    -d $w/kclasses -cp "$(cat target/cp.txt):target/aar-classes" @$w/kfiles $(grep -v '\.kt$' $w/files | grep -v "^$w/r") $w/r > "$out.kt" 2>&1
  echo "kotlin errors: $(grep -c 'error:' "$out.kt") (written to $out.kt)"
fi
javac -proc:none -nowarn -XDshould-stop.ifError=FLOW -encoding UTF-8 -Xmaxerrs 100000 -d $w/classes \
  -cp "$(cat target/cp.txt):target/aar-classes:$w/kclasses" @$w/files > "$out" 2>&1
echo "javac errors: $(grep -c ': error:' "$out") (written to $out)"
rm -rf $w
