#!/bin/sh
# Builds the app and runs its test.
set -e
command -v aapt2 >/dev/null || { apt-get update && apt-get install -y aapt; }
T=target/deps C=target/package/capacitor/src/main
mvn -q dependency:copy-dependencies -DoutputDirectory=$T
tar xzf $T/$(npm pack -q @capacitor/android@6.2.1 --pack-destination $T) -C target
aapt2 compile --dir $C/res -o $T/capacitor.zip
for a in $T/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; cp $d/classes.jar $d.jar
  [ ! -d $d/res ] || aapt2 compile --dir $d/res -o $d.zip
done
aapt2 link -I $T/android-all-*.jar --manifest src/main/AndroidManifest.xml -A src/main/assets -A $C/assets \
  -o target/app.apk --java target/gen $T/*.zip --custom-package com.getcapacitor.android \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/*/AndroidManifest.xml | paste -sd:)
javac -d target/classes -cp "$T/*" $(find src/*/java $C/java target/gen -name '*.java')
java -cp "target/classes:src/test/resources:$T/*" org.junit.runner.JUnitCore com.zendevik.app.MainActivityTest
