# Called by pom.xml: unpacks every AAR that Maven copied to target/aar, links the app's resources with
# theirs by Debian's aapt into target/app.ap_, writes R.java for the app and each library package, and
# puts the AARs' classes on the class path (androidx.test:monitor's on the test class path).
S=; P=
for aar in target/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"; fi
  case $d in *monitor*) out=target/test-classes ;; *) out=target/classes ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out; fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r --extra-packages "${P#:}" -F target/app.ap_
