# Unpacks the AARs in target/aar into target/classes; makes R and resources.ap_ with theirs.
cd target
mkdir -p classes gen
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf $d && unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d classes; done
  [ -d $d/res ] || continue
  # aapt takes no <id>: the same as <item type="id">.
  find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  S="$S -S $d/res"
  P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(echo $P | cut -c2-) -F resources.ap_
